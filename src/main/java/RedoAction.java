/*
 * A Swing action, enabled from creation, that asks the session's undo listener to redo the next
 * edit.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RedoAction extends AbstractAction {

  private EditorTabs fileSession;
  
  
  public RedoAction(EditorTabs fileSession) {
    this.fileSession = fileSession;
    setEnabled(true);
    }
  
  
  public void actionPerformed(ActionEvent evt) {
    fileSession.getUndoListener().redo();
    }
    
}
