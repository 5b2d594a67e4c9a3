/*
 * Keeps a bounded list of document edits with a cursor, index, pointing at the last applied edit,
 * or -1 when there is none. Each new edit marks the session modified. undo steps the cursor back
 * and redo steps it forward. A new edit first discards everything beyond the cursor.
 */
import java.util.Vector;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

class UndoHistory implements UndoableEditListener {
  
  final EditorTabs fileSession; 
  private int maxEdits = 100;
  
  public boolean dirty = false;
  
  Vector edits;
  
  int index;

  public UndoHistory(EditorTabs fileSession) {
    this.fileSession = fileSession;
    edits = new Vector();
    clear();
    }

  public void undoableEditHappened(UndoableEditEvent e) {
    UndoableEdit edit = e.getEdit();
    
    int size = edits.size();

    // drop the edits that were undone before this new one
    if (index + 1 < size) {
      // Removing at index + 1 repeatedly shifts later elements down, so this deletes all size -
      // index - 1 undone edits; e.g. size 5 and index 1 removes three.
      for (int j = 0; j < size - index - 1; j++) {
        edits.remove(index + 1);
        }
      }

    
    edits.add(edit);
    index++;
    int size2 = edits.size();
    
    // keep the history within its maximum size
    if (size2 > maxEdits) {
      if (size2 - 1 > index) {
        edits.remove(size2 - 1);
      }
      else {
        // Once the list exceeds maxEdits, the oldest edit is dropped and the cursor is shifted
        // down so it stays on the newest; at 101 edits, index 100 becomes 99.
        edits.remove(0);
        index--;
        }
      }

    
    dirty = true;
    fileSession.setModified(true);
    }

  
  public void undo() {
    if (index < 0) return;
    UndoableEdit edit = (UndoableEdit)edits.elementAt(index);
    edit.undo();
    index--;
    }

  
  public void redo() {
    if (index < -1) return;
    // The cursor is moved forward and backed out again when there is no later edit to reapply.
    index++;
    if (index >= edits.size()) {
      index--;
      return;
    }
    UndoableEdit edit = (UndoableEdit)edits.elementAt(index);
    edit.redo();
    }

  
  public void clear() {
    edits.removeAllElements();
    index = -1;
    }

  }
