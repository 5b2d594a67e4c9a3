/*
 * Adds cut, copy and paste icon buttons to a toolbar and runs them against the text pane of
 * whichever tab fileSession currently reports. Cut and copy put the selection on the given
 * clipboard after converting it to DOS line endings through fileSession.fileHandler. Paste
 * converts clipboard text back to Unix line endings before inserting it, so fileHandler must be
 * assigned before any button is clicked. addButtons must run before updateState, which enables or
 * disables the three buttons by whether a tab is selected.
 */
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.JToolBar;

class ClipboardToolBar implements ClipboardOwner {

  private Hashtable actionMap = new Hashtable();
  private final EditorTabs fileSession;
  private Clipboard clipboard;
  private JButton cutButton;
  private JButton copyButton;
  private JButton pasteButton;
  /**
   * Zero insets shared by all three buttons so the icons sit in the toolbar without padding.
   */
  private Insets margin = new Insets(0,0,0,0);
  

  public ClipboardToolBar(EditorTabs fileSession, Clipboard clipboard) {
    this.fileSession = fileSession;
    initActions();
    this.clipboard = clipboard;
    }


  public void addButtons(JToolBar toolBar) {
    // Icon paths are relative, so the images are looked up from the process's working directory.
    cutButton = new JButton(new ImageIcon("images/cut.gif"));
    cutButton.setToolTipText("Cut");
    cutButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          JTextPane textPane = fileSession.getTextPane();
          String text = textPane.getSelectedText();
          // With nothing selected the clipboard is still set, to an empty string, and the document
          // is left unchanged.
          if (text==null) {
            text = "";
            }
          else {
            // Replacing the selection with an empty string removes it from the document, which is
            // what makes this a cut rather than a copy.
            textPane.replaceSelection("");
            }
          // Clipboard text gets DOS line endings, converted using the current tab's file type.
          text = fileSession.fileHandler.toDosLineEndings(text,fileSession.getFileType());
          clipboard.setContents(new StringSelection(text), null);
          }
        }
      );
    cutButton.setMargin(margin);
    // Mnemonics bind X, C and V with the look and feel's modifier key as keyboard shortcuts for
    // the three buttons.
    cutButton.setMnemonic(KeyEvent.VK_X);
    toolBar.add(cutButton);
    copyButton = new JButton(new ImageIcon("images/copy.gif"));
    copyButton.setToolTipText("Copy");
    copyButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          JTextPane textPane = fileSession.getTextPane();
          String text = textPane.getSelectedText();
          if (text==null) {
            text = "";
            }
          text = fileSession.fileHandler.toDosLineEndings(text,fileSession.getFileType());
          clipboard.setContents(new StringSelection(text), null);
          // Clicking a toolbar button takes focus from the editor, so focus is handed back and
          // typing can continue.
          textPane.requestFocus();
          }
        }
      );
    copyButton.setMargin(margin);
    copyButton.setMnemonic(KeyEvent.VK_C);
    toolBar.add(copyButton);
    pasteButton = new JButton(new ImageIcon("images/paste.gif"));
    pasteButton.setToolTipText("Paste");
    pasteButton.setText(null);
    pasteButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          JTextPane textPane = fileSession.getTextPane();
          try {
            Transferable clipData = clipboard.getContents(null);
            if (clipData != null) {
              // If the clipboard holds no plain-text flavor, getTransferData throws and the
              // exception goes to fileSession.showException instead of anything being inserted.
              String clipString = (String) clipData.getTransferData(DataFlavor.stringFlavor);
              // replaceSelection inserts at the caret when nothing is selected and overwrites the
              // selection otherwise.
              textPane.replaceSelection(fileSession.fileHandler.toUnixLineEndings(clipString,fileSession.getFileType()));
              }
            }
          catch (Exception e) {
            fileSession.showException(e);
            }
          }
        }
      );
    pasteButton.setMargin(margin);
    pasteButton.setMnemonic(KeyEvent.VK_V);
    toolBar.add(pasteButton);
    }


  public void lostOwnership(Clipboard clip, Transferable transf) {
    }


  private void initActions() {
    Action[] actions;
    actions = new JTextPane().getActions();
    
    
    for (int i = 0; i < actions.length; i++) {
      actionMap.put(actions[i].getValue(Action.NAME), actions[i]);
      }
    }


  private Action getAction(String actionName) {
    return (Action)actionMap.get(actionName);
    }


    /**
     * A negative selectedIndex means no tab is selected, so all three buttons are disabled; the
     * buttons are null until addButtons has run, so it must be called first.
     */
    public void updateState() {
      if (fileSession.selectedIndex < 0) {
        cutButton.setEnabled(false);
        copyButton.setEnabled(false);
        pasteButton.setEnabled(false);
        }
      else {
        cutButton.setEnabled(true);
        copyButton.setEnabled(true);
        pasteButton.setEnabled(true);
        }
      }

}
