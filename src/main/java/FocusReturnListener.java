/*
 * Gives keyboard focus back to the current tab's text pane after a toolbar button is clicked, so
 * typing continues in the editor; it needs a selected tab.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextPane;

class FocusReturnListener implements ActionListener {

	private final FormatToolBar toolbar;
	FocusReturnListener(FormatToolBar toolbar) { 
	    this.toolbar = toolbar; 
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		JTextPane t = this.toolbar.editor.getTextPane();
		t.requestFocus();
	}
}
