/*
 * Keeps one DocumentTab per open file in a Vector whose order matches the tabs of a JTabbedPane,
 * so one index picks both a document and its tab. selectedIndex tracks the selected tab, with -1
 * meaning none, and most accessors forward to the document at that index, so callers need a
 * selected tab first. Each tab change runs stateChanged, which refreshes the status label and asks
 * each toolbar that has been assigned to update its buttons. Opening a path that is already open
 * is refused, and showException opens a fresh numbered tab holding an exception's stack trace.
 */
import java.awt.BorderLayout;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

class EditorTabs implements ChangeListener {

    public EditorActions      fileHandler   = null;
    public UndoRedoButtons    undoRedoButtons = null;
    public ClipboardToolBar   clipboardToolBar = null;
    public SearchBar          searchBar     = null;
    public FormatToolBar      formatToolBar = null;

    /**
     * Index of the selected tab and of its DocumentTab in documents; -1 while no tab is selected.
     */
    int                       selectedIndex;
    JPanel                    panel         = new JPanel();
    JLabel                    lineLabel     = new JLabel();
    JLabel                    statusLabel   = new JLabel();
    JTabbedPane               tabs;
    /**
     * Holds DocumentTab objects in tab order; entry i must stay paired with tab i in tabs.
     */
    Vector                    documents;

    /**
     * Undo-Action
     */
    public UndoAction         undoAction    = new UndoAction(this);

    /**
     * Redo-Action
     */
    public RedoAction         redoAction    = new RedoAction(this);

    public EditorTabs() {
        this.panel.setLayout(new BorderLayout());
        this.tabs = new JTabbedPane();
        this.panel.add(this.tabs, BorderLayout.CENTER);

        this.lineLabel.setText("Zeile: 1 / Spalte: 1");
        this.lineLabel.setBorder(BorderFactory.createEtchedBorder());
        this.statusLabel.setBorder(BorderFactory.createEtchedBorder());

        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout());
        statusPanel.add(this.lineLabel, BorderLayout.NORTH);
        statusPanel.add(this.statusLabel, BorderLayout.SOUTH);
        this.panel.add(statusPanel, BorderLayout.SOUTH);

        // From here on every selection change calls stateChanged, including the ones fired by
        // addTab and removeTabAt.
        this.tabs.addChangeListener(this);

        this.documents = new Vector();
        // -1 tells updateStatus and the toolbars that no document is open.
        this.selectedIndex = -1;
    }

    public JPanel getPanel() {
        return this.panel;
    }

    /*
     * (non-Javadoc)
     *  
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent evt) {
        // getSelectedIndex gives -1 once the last tab is gone, which switches updateStatus to the
        // "No file loaded..." text.
        this.selectedIndex = this.tabs.getSelectedIndex();
        updateStatus();
    }

    public void updateStatus() {
        if (this.selectedIndex >= 0) {
            refreshStatus();
        } else {
            this.statusLabel.setText("No file loaded...");
        }
        // Each collaborator is notified only once it has been assigned, so status updates work
        // before the toolbars are built.
        if (this.fileHandler != null) this.fileHandler.updateToolbarState();
        if (this.undoRedoButtons != null) this.undoRedoButtons.updateState();
        if (this.clipboardToolBar != null) this.clipboardToolBar.updateState();
        if (this.searchBar != null) this.searchBar.updateButtonStates();
        if (this.formatToolBar != null) this.formatToolBar.updateButtons();
    }

    /**
     * Opens a new tab for the given path, unless it is already open.
     */
    public boolean openDocument(String path) {
        // Paths are compared with equals, so the same file written with different case or
        // separators gets a second tab.
        Enumeration e = this.documents.elements();
        while (e.hasMoreElements() == true) {
            DocumentTab doc = (DocumentTab) e.nextElement();
            if (path.equals(doc.path)) return false;
        }

        DocumentTab doc = new DocumentTab(this, path);
        doc.attachLabel(lineLabel);
        this.documents.add(doc);

        // Adding the first tab can fire stateChanged before selectedIndex is set below; the
        // document is already in documents, so currentDocument can find it.
        this.tabs.addTab(doc.fileName, doc.styledPanel);
        // The new tab is last in both lists, so its index is size - 1; e.g. with two tabs open the
        // third gets index 2.
        this.selectedIndex = this.documents.size() - 1;
        this.tabs.setSelectedIndex(this.selectedIndex);

        // Writes into the new document, so it relies on selectedIndex already pointing at it.
        setStatusMessage("Information");
        return true;
    }

    public void closeCurrentTab() {
        // Keeps the index of the tab being closed. The document goes first, because removeTabAt
        // fires stateChanged, which overwrites this.selectedIndex and reads documents.
        int selectedIndex = this.selectedIndex;
        this.documents.remove(selectedIndex);
        this.tabs.removeTabAt(selectedIndex);
    }

    public void closeAllTabs() {
        // The loop ends only when closeFile shrinks documents; each pass first selects and
        // refreshes the first tab, so closeFile acts on it. fileHandler must be set.
        while (this.documents.size() > 0) {
            this.tabs.setSelectedIndex(0);
            updateStatus();
            this.fileHandler.closeFile();
        }
    }
    
    public DocumentTab currentDocument() {
        // Vector.elementAt(-1) throws ArrayIndexOutOfBoundsException, so every accessor that uses
        // this needs a selected tab.
        return (DocumentTab) this.documents.elementAt(this.selectedIndex);
    }

    /**
     * Wires the current document's undo, umlaut and caret listeners to its document and pane.
     * Calling it twice for the same tab registers each listener twice.
     */
    public void attachListeners() {
        StyledDocument doc = getDocument();
        JTextPane      area = getTextPane();
        doc.addUndoableEditListener(getUndoListener());
        doc.addDocumentListener(getDocumentListener());
        // The caret moves before the caret listener is added, so this move does not update the
        // line label.
        area.setCaretPosition(0);
        area.addCaretListener(getCaretListener());
    }

    public void renameCurrent(String newPath) {
        currentDocument().setPath(newPath);
        this.tabs.setTitleAt(this.selectedIndex, currentDocument().fileName);
    }

    public String getFilePath() {
        return currentDocument().path;
    }

    public String getFileType() {
        return currentDocument().fileType;
    }

    public void setFileType(String fileType) {
        currentDocument().fileType = fileType;
    }

    public JTextPane getTextPane() {
        return currentDocument().textPane;
    }
    
    public StyledJTextPanel getStyledPanel() {
        return currentDocument().styledPanel;
    }
    
    public StyledDocument getDocument() {
        return currentDocument().document;
    }

    public RTFEditorKit getEditorKit() {
        return currentDocument().editorKit;
    }

    public UmlautInputListener getDocumentListener() {
        return currentDocument().documentListener;
    }

    public CaretStatusListener getCaretListener() {
        return currentDocument().caretListener;
    }

    public void setModified(boolean modified) {
        // The title changes only when the flag really flips; the " !" suffix marks unsaved edits,
        // e.g. "notes.txt" becomes "notes.txt !".
        if (isModified() != modified) {
            if (modified == true) {
            	this.tabs.setTitleAt(this.selectedIndex, 
            	                     currentDocument().fileName + " !");
            } else {
            	this.tabs.setTitleAt(this.selectedIndex, 
            	                     currentDocument().fileName);
            }
        }
        currentDocument().modified = modified;
    }

    public boolean isModified() {
        return currentDocument().modified;
    }

    public void setTwinMode(boolean twinMode) {
        currentDocument().twinMode = twinMode;
    }

    public boolean isTwinMode() {
        return currentDocument().twinMode;
    }

    public void setWordWrap(boolean wordWrap) {
        currentDocument().wordWrap = wordWrap;
        
        // Word-Wrapping on for RTF, off for text
        getStyledPanel().setWordWrap(wordWrap);
        
        // Windows-Workaround
        if (wordWrap == false) {
        	// Only turning wrap off shows this modal dialog, which blocks until the user closes
        	// it.
        	JOptionPane.showMessageDialog(
        	  null, "For Windows-Users:\n\n" +
        	        "Please resize window, to refresh it !!!\n\n" +
        	        "Sorry for this bug..."
        	);
        }
    }

    public boolean isWordWrap() {
        return currentDocument().wordWrap;
    }

    public UndoHistory getUndoListener() {
        return currentDocument().undoListener;
    }

    public UndoAction getUndoAction() {
        return undoAction;
    }

    public RedoAction getRedoAction() {
        return redoAction;
    }

    public String getStatusMessage() {
        return currentDocument().statusMessage;
    }

    public void setStatusMessage(String message) {
        currentDocument().statusMessage = message;
        // The message is stored per document, so refreshStatus restores each tab's own text when
        // it is selected again.
        this.statusLabel.setText(message);
    }

    public void refreshStatus() {
        this.statusLabel.setText(getStatusMessage());
    }
        
    /**
     * @param e - the exception to show in a new error-window
     */
    public void showException(Exception e) {
    	String baseName = "Exception";
    	String path = "";
    	int count = 0;
    	
    	// Generate exception path
    	count++;
    	// Tries Exception_1, Exception_2 and so on until openDocument accepts a path that is not
    	// open yet; that successful call also selects the new tab.
    	path = baseName + "_" + count;
    	while (!this.openDocument(path)) {
    		count++;
        	path = baseName + "_" + count;
    	}
    	
    	// Set status message
        this.setStatusMessage("[error file] [created: " + this.fileHandler.currentTime() + "]");
    	
        // Attach listeners
        this.setTwinMode(false);
        // Must follow openDocument so that this call and the accessors below act on the new
        // exception tab.
        this.attachListeners();
    
        // Build exception string
        StyledDocument doc       = this.getDocument();
    	ByteArrayOutputStream s  = new ByteArrayOutputStream();
    	PrintWriter           pw = new PrintWriter(s);
    	e.printStackTrace(pw);
        // Closing flushes the PrintWriter's buffer into the byte stream; without it part of the
        // trace could be missing from s.
        pw.close();
        String t = s.toString();
     	        
        // Insert exception
        try {
        	// The trace is inserted with no attributes, and the caret then goes to the top so the
        	// heading is visible.
        	doc.insertString(0, "Programm-internal Exception:\n\n" + t, null);
        	this.getTextPane().setCaretPosition(0);
        } catch (BadLocationException ex) {
        }
    }
}
