import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toolbar action that hands undo to the session's undo listener.
 */
class UndoAction extends AbstractAction {

  private EditorTabs fileSession;
  
  
  public UndoAction(EditorTabs fileSession) {
    this.fileSession = fileSession;
    setEnabled(true);
    }
  
  
  public void actionPerformed(ActionEvent evt) {
    fileSession.getUndoListener().undo();
    }
    
}
