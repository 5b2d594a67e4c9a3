/*
 * Puts icon-only undo and redo buttons, driven by the session's undo and redo actions, on a
 * toolbar and enables them only while a tab is selected.
 */
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

class UndoRedoButtons {

  private final EditorTabs fileSession;
  private JButton undoButton;
  private JButton redoButton;

  private Insets margin = new Insets(0,0,0,0);


  public UndoRedoButtons(EditorTabs fileSession) {
    this.fileSession = fileSession;
    }


  public void addButtons(JToolBar toolBar) {
    undoButton = new JButton(fileSession.getUndoAction());
    // Clearing the action-supplied text leaves an icon-only button.
    undoButton.setText(null);
    undoButton.setIcon(new ImageIcon("images/undo.gif"));
    undoButton.setToolTipText("Undo");
    undoButton.setMnemonic(KeyEvent.VK_U);
    undoButton.setMargin(margin);
    toolBar.add(undoButton);
    redoButton = new JButton(fileSession.getRedoAction());
    redoButton.setText(null);
    redoButton.setIcon(new ImageIcon("images/redo.gif"));
    redoButton.setToolTipText("Redo");
    redoButton.setMnemonic(KeyEvent.VK_R);
    redoButton.setMargin(margin);
    toolBar.add(redoButton);
    }


  public void updateState() {
    // The buttons are created in addButtons, so it must run first; a negative selectedIndex means
    // no tab is selected.
    if (fileSession.selectedIndex < 0) {
      undoButton.setEnabled(false);
      redoButton.setEnabled(false);
      }
    else {
      undoButton.setEnabled(true);
      redoButton.setEnabled(true);
      }
    }

}
