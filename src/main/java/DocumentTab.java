import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Per-tab state. EditorTabs reads and writes the public fields directly.
 */
class DocumentTab {
    // Filename
    public String                    path;     // Full path and name of
                                                // document
    public String                    fileType; // Line-ending type
    public String                    fileName; // Filename without path
    public String                    statusMessage; // Status line text
    public boolean                   twinMode                  = false;
    public boolean                   wordWrap                  = false;
    public boolean                   modified                  = false;

    // Editor window
    public StyledJTextPanel            styledPanel;
    public JTextPane                   textPane;
    public StyledDocument              document;
    public UmlautInputListener         documentListener;
    public CaretStatusListener         caretListener;
    public RTFEditorKit                editorKit = new RTFEditorKit();
    
    // Listeners
    public UndoHistory               undoListener;

    public DocumentTab(EditorTabs tabs, String path) {

        setPath(path);
        setFileType("Unix");
        // The extension check ignores case, so "Notes.RTF" also opens wrapped.
        if (path.toLowerCase().endsWith(".rtf")) {
            this.wordWrap = true;
        } else {
            this.wordWrap = false;
        }

        // Attach Listeners
        this.undoListener = new UndoHistory(tabs);
        
        // Init Panels
        this.styledPanel = new StyledJTextPanel(this.editorKit);
        this.styledPanel.setWordWrap(this.wordWrap);
        this.textPane = this.styledPanel.getTextPane();
        this.document = this.styledPanel.getDocument();
        // The listeners are created here but only registered on the document and pane by
        // EditorTabs.attachListeners.
        this.documentListener = new UmlautInputListener();
        this.documentListener.setTextPane(this.textPane);
        this.caretListener = new CaretStatusListener();
        this.caretListener.setTextPane(this.textPane);
    }

    /**
     * @param statusLabel
     *            The JLabel used to show the cursor position in the file.
     */
    public void attachLabel(JLabel statusLabel) {
        // Every tab is given the same label from EditorTabs.
        this.caretListener.setStatusLabel(statusLabel);
    }

    /**
     * @param path
     *            The documents filename with path (an absolute filename).
     */
    public void setPath(String path) {

        this.path = path;

        // Now extract the filename without path
        int slashPos = path.lastIndexOf("/");
        // Either separator counts. "C:\docs/a.txt" gives "a.txt", and a path without a separator
        // is kept whole, since -1 + 1 = 0.
        int slashPos2 = path.lastIndexOf("\\");
        if (slashPos2 > slashPos) slashPos = slashPos2;
        this.fileName = path.substring(slashPos + 1);
    }

    /**
     * @param fileType The line-ending type (DOS, Unix or Binary) used to save this document.
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

}
