/*
 * Watches a document for typed markers such as "_ue_" and swaps each one for a single character.
 * insertUpdate reacts only to one-character inserts, and convertUmlaut checks the four characters
 * ending at the insertion. The swap is handed to a reused SelectionReplacer that runs later on the
 * event thread. Every event also pulls focus to the text pane, which setTextPane must supply
 * before the document changes.
 */
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class UmlautInputListener implements DocumentListener {

  public SelectionReplacer inserter = new SelectionReplacer();
  public Document document = null;
  public JTextPane textPane = null;


  public UmlautInputListener() {
    }

  public void setTextPane(JTextPane textPane) {
    this.textPane = textPane;
    }

  public void insertUpdate(DocumentEvent e) {
    ensureFocus();
    if (e.getType() != DocumentEvent.EventType.INSERT) return;
    document=e.getDocument();
    int start = e.getOffset();
    int length = e.getLength();
    // Pastes and other multi-character inserts are ignored, so a marker converts only when it is
    // typed one character at a time.
    if (length > 1)  return;
    try {
      convertUmlaut(start+length-1);
      }
    catch (BadLocationException ex) {
      System.out.println("--> insertUpdate");
      }
    }

    public void changedUpdate(DocumentEvent e) {
      ensureFocus();
    }

    public void removeUpdate(DocumentEvent e) {
      ensureFocus();
    }


    // Replaces a typed sequence such as "_ue_" ending at pos with the matching German character.
    private void convertUmlaut(int pos) throws BadLocationException {
      String typed = document.getText(pos,1);

      if (!typed.equals("_")) return;

      int umlautLength = 4;

      // The four-character marker needs three characters before pos; e.g. a closing underscore at
      // offset 13 gives start 10, while one at offset 2 returns early.
      if (pos<umlautLength-1) return;
      int start=pos-(umlautLength-1);

      int umlaut = -1;

      String inputText = document.getText(start,umlautLength);


      if (inputText.equals("_ue_")) umlaut=252;
      if (inputText.equals("_Ue_")) umlaut=220;
      if (inputText.equals("_ae_")) umlaut=228;
      if (inputText.equals("_Ae_")) umlaut=196;
      if (inputText.equals("_oe_")) umlaut=246;
      if (inputText.equals("_Oe_")) umlaut=214;
      if (inputText.equals("_ss_")) umlaut=223;

      if (umlaut<0) return;

      // The code is cast directly to a char to form the one-character replacement.
      String replacement = String.valueOf((char)umlaut);


      inserter.setTextPane(textPane);
      inserter.setSelectionStart(start);
      inserter.setSelectionLength(umlautLength);
      inserter.setReplacement(replacement);

      // The replacement is deferred because a document cannot be modified from inside its own
      // listener notification.
      SwingUtilities.invokeLater(inserter);

    }



    private void ensureFocus() {
      if (!textPane.hasFocus()) textPane.requestFocus();
      }

}
