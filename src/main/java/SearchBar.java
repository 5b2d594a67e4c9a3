/*
 * Provides backward, set and forward search buttons that look for a remembered search string in
 * the current tab's document and select the match. The string starts empty and changes only when
 * the set button copies the current selection. Forward search starts at the caret, and backward
 * search looks only at the text before it. After each button action focus goes back to the text
 * pane, and updateButtonStates enables the three buttons only while a tab is selected.
 */
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * Show the search-bar
 */
class SearchBar implements ActionListener {

    final private EditorTabs  editor;
    private JButton           backButton;
    private JButton           setButton;
    private JButton           forwardButton;
    private Insets            margin     = new Insets(0, 0, 0, 0);

    /**
     * While this is empty, indexOf and lastIndexOf match at the caret itself, so a search selects
     * nothing and leaves the caret in place.
     */
    private String            searchText;
    
    public SearchBar(EditorTabs editor) {
        this.editor = editor;
        this.searchText = "";
    }

    /**
     * Adds the search-bar to the toolbar.
     * @param toolbar
     */
    public void addButtons(JToolBar toolbar) {
        // Back button
        this.backButton = new JButton(new ImageIcon("images/search_back.gif"));
        this.backButton.setToolTipText("Backward-Search");
        this.backButton.addActionListener(this);
        this.backButton.setMargin(this.margin);
        // Keyboard mnemonic on B; forward search gets F below.
        this.backButton.setMnemonic(KeyEvent.VK_B);
        toolbar.add(this.backButton);

        // Set button
        this.setButton = new JButton(new ImageIcon("images/search_set.gif"));
        this.setButton.setToolTipText("Set Search-String from Highlighted Text");
        this.setButton.addActionListener(this);
        this.setButton.setMargin(this.margin);
        toolbar.add(this.setButton);

        // Forward button
        this.forwardButton = new JButton(new ImageIcon("images/search_forward.gif"));
        this.forwardButton.setToolTipText("Forward-Search");
        this.forwardButton.addActionListener(this);
        this.forwardButton.setMargin(this.margin);
        this.forwardButton.setMnemonic(KeyEvent.VK_F);
        toolbar.add(this.forwardButton);
    }
    
    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener.actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof JButton) {
            JButton button = (JButton) source;
            if (button == this.backButton) {
               searchBackward();
            } else if (button == this.setButton) {
               setSearchFromSelection();
            } else if (button == this.forwardButton) {
               searchForward();
            }
            // Runs after any of the three actions so typing continues in the editor.
            this.editor.getTextPane().requestFocus();
        } else {
            JOptionPane.showMessageDialog(null, "Error: actionPerformed");
        }
    }

    
	public void searchBackward() {
		JTextPane         textPane = editor.getTextPane();
		StyledDocument    document = editor.getDocument();
		int               caret    = textPane.getCaretPosition();
		// At offset 0 nothing lies before the caret, so it returns without a message.
		if (caret < 1) { return; }
		
    	String          t = "";
    	try {
        	// Only text before the caret is searched. After a backward match the caret sits at the
        	// match start, so the next backward search finds the previous occurrence.
        	t = document.getText(0, caret);
    	} catch (BadLocationException ble) {
        	editor.showException(ble);
        	ble.printStackTrace();
        	return;
    	}
    	
    	int pos = t.lastIndexOf(this.searchText);
    	if (pos >= 0) {
        	// Mark at the match end, caret at its start; e.g. text "abcabc", caret 6, string "bc":
        	// the match is at 4, so the mark is 6 and the caret 4.
        	textPane.setCaretPosition(pos + this.searchText.length());
        	textPane.moveCaretPosition(pos);
    	} else {
    		// Nothing found
    		JOptionPane.showMessageDialog(null, 
    			    "'" + this.searchText + "' not found.");
    	}
	}	

	public void searchForward() {
		JTextPane         textPane = editor.getTextPane();
		StyledDocument    document = editor.getDocument();
		int               caret    = textPane.getCaretPosition();
		// Returns silently when the caret is at the end, e.g. length 10 and caret 10.
		if (caret > document.getLength() - 1) { return; }
		
    	String          t = "";
    	try {
        	t = document.getText(0, document.getLength());
    	} catch (BadLocationException ble) {
        	editor.showException(ble);
        	ble.printStackTrace();
        	return;
    	}

    	// Searches from the caret onward. A match leaves the caret at its end, so with "abcabc"
    	// and "bc" the first search selects 1 to 3 and the next one finds 4.
    	int pos = t.indexOf(this.searchText, caret);
    	if (pos >= 0) {
        	textPane.setCaretPosition(pos);
        	textPane.moveCaretPosition(pos + searchText.length());
    	} else {
    		// Nothing found
    		JOptionPane.showMessageDialog(null, 
    			    "'" + this.searchText + "' not found.");
    	}
	}	
	
	public void setSearchFromSelection() {
		// getSelectedText gives null when nothing is selected; then the current string is only
		// shown, not changed.
		String search = editor.getTextPane().getSelectedText();
		if (search != null) {
			this.searchText = search;
		} else {
	        JOptionPane.showMessageDialog(null, 
          	      "Set to '" + this.searchText + "'");
		}
	}

	public void updateButtonStates() {
		// Needs addButtons to have run first, because the buttons are created there.
		if (editor.selectedIndex < 0) {
			this.backButton.setEnabled(false);
			this.setButton.setEnabled(false);
			this.forwardButton.setEnabled(false);
		} else {
			this.backButton.setEnabled(true);
			this.setButton.setEnabled(true);
			this.forwardButton.setEnabled(true);
		}
	}	
}
