/*
 * Colors the current selection of the active text pane with one fixed color through the styled
 * panel, skipping empty selections, then refocuses the pane.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextPane;

class SelectionColorListener implements ActionListener {

	private final FormatToolBar toolbar;
	private final Color color;

	SelectionColorListener(FormatToolBar toolbar, Color color) { 
        this.toolbar = toolbar; 
        this.color   = color;
    }

    public void actionPerformed(ActionEvent ae) {
        JTextPane t = this.toolbar.editor.getTextPane();
        int s = t.getSelectionStart();
        int e = t.getSelectionEnd();

        if (s < e) {
            // Offset and length, e.g. a selection from 4 to 9 colors 5 characters starting at 4.
            this.toolbar.editor.getStyledPanel().setColor(s, e-s, this.color);
        }
        t.requestFocus();
    }	
}
