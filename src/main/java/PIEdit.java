/*
 * Builds the main editor window. It opens a start RTF document in an EditorTabs session, creates
 * the file, undo/redo, clipboard, search and format helpers, and stores each of them back on the
 * session. It then lays out one toolbar above and one below the tab panel. main shows a splash
 * screen and opens the frame.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.datatransfer.Clipboard;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class PIEdit extends JFrame {

  final static String VERSION = "V1.12";
  String startFilename = "starttext.rtf";
  JToolBar topToolBar = new JToolBar();
  JToolBar bottomToolBar = new JToolBar();
  final EditorTabs fileSession = new EditorTabs();

 
  public PIEdit() {
    addWindowListener(
      new WindowAdapter() {
        // closeAllTabs has to run before System.exit, since nothing after the exit call executes.
        public void windowClosing(WindowEvent e) {
          fileSession.closeAllTabs();
          System.exit(0);
          }
        });

    Container contentPane = getContentPane();
    // Resolves starttext.rtf against the current working directory so the same absolute path is
    // used both for opening and for reading the file.
    startFilename = new File(startFilename).getAbsolutePath();
    
    fileSession.openDocument(startFilename);
    
    EditorActions fileHandler = new EditorActions(fileSession);
    UndoRedoButtons undoRedoButtons = new UndoRedoButtons(fileSession);
    Clipboard clipboard = getToolkit().getSystemClipboard();
    ClipboardToolBar clipboardToolBar = new ClipboardToolBar(fileSession, clipboard);
    SearchBar searchBar = new SearchBar(fileSession);
    FormatToolBar formatToolBar = new FormatToolBar(fileSession);
    // The helpers are stored on fileSession before the file is read, listeners are attached and
    // buttons are built; the clipboard buttons, for instance, reach fileHandler through
    // fileSession when clicked.
    fileSession.fileHandler = fileHandler;
    fileSession.undoRedoButtons = undoRedoButtons;
    fileSession.clipboardToolBar = clipboardToolBar;
    fileSession.searchBar = searchBar;
    fileSession.formatToolBar = formatToolBar;
    fileHandler.readRtfFileToDoc(startFilename);
    fileSession.attachListeners();
    fileHandler.populateToolBar(topToolBar);
    topToolBar.addSeparator();
    undoRedoButtons.addButtons(topToolBar);
    topToolBar.addSeparator();
    clipboardToolBar.addButtons(topToolBar);
    topToolBar.addSeparator();
    searchBar.addButtons(topToolBar);
    formatToolBar.buildToolBar(bottomToolBar);
    
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(topToolBar, BorderLayout.NORTH);
    panel.add(fileSession.getPanel(), BorderLayout.CENTER);
    panel.add(bottomToolBar, BorderLayout.SOUTH);
    contentPane.add(panel, BorderLayout.CENTER);
  }


  public static void main(String[] args) {
    final SplashScreen splashScreen = new SplashScreen("images/startpicture.jpg");
    splashScreen.closeAfterDelay();

    JFrame frame = new PIEdit();
    frame.setTitle("PIEdit " + VERSION + " by Jordan Miller");
    // Places the window at x=40, y=100 with a size of 680 by 450 pixels.
    frame.setBounds(40, 100, 680, 450);
    frame.setVisible(true);
    }
}
