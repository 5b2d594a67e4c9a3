/*
 * Replaces part of a text pane's content when run. The setters store the pane, start offset,
 * length and replacement text, which must all be set first. For example, start 4 and length 3
 * select offsets 4 to 7, which the replacement then overwrites.
 */
import javax.swing.JTextPane;

class SelectionReplacer implements Runnable{
  JTextPane textPane = null;
  int selectionStart = -1;
  int selectionLength = -1;
  String replacement = "";
  
  public SelectionReplacer(){
  }

  
  public void setTextPane(JTextPane pane){
    textPane = pane;
  }

  public void setSelectionStart(int selStart){
    selectionStart = selStart;
  }


  public void setSelectionLength(int selLen){
    selectionLength = selLen;
  }


  public void setReplacement(String str){
    replacement = str;
  }


  public void run() {
    textPane.select(selectionStart,selectionStart+selectionLength);
    textPane.replaceSelection(replacement);
  }

}
