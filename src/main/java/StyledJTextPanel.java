/*
 * Wraps a styled text pane in a wrap panel inside a scroll pane. It offers helpers that apply
 * foreground color, font size, or color plus bold, italic and underline to a character range of
 * the pane's document. The helpers merge the new attributes into the existing ones rather than
 * replacing them.
 */
import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

class StyledJTextPanel extends JPanel {
  
  JTextPane textPane = new JTextPane();
  StyledDocument document;
  WrapPanel wrapPanel = new WrapPanel(textPane, true);
  SimpleAttributeSet insertAttr;
  JScrollPane scrollPane;

  public StyledJTextPanel(RTFEditorKit editorKit) {
    setLayout(new BorderLayout());
    scrollPane = new JScrollPane(wrapPanel);
    add(scrollPane, BorderLayout.CENTER);
    textPane.setEditorKit(editorKit);
    // The document is read after setEditorKit because installing a kit gives the pane a fresh
    // document created by that kit; read earlier, this field would point at a document the pane no
    // longer shows.
    document = (StyledDocument) textPane.getDocument();
    }

  public JTextPane getTextPane() {
    return textPane;
    }

  public StyledDocument getDocument() {
    return document;
    }

  public void setWordWrap(boolean doWrap) {
    wrapPanel.setWrap(doWrap);
    }

  public void setColor(int start, int length, Color color) {
    SimpleAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setForeground(attr, color);
    // Passing false merges the attribute into the range, so other styling such as bold or size is
    // kept.
    document.setCharacterAttributes(start, length, attr, false);
    }

  public void setFontSize(int start, int length, int fontSize) {
    SimpleAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setFontSize(attr, fontSize);
    document.setCharacterAttributes(start, length, attr, false);
    }

  /**
   * Each call sets all four of color, bold, italic and underline, so a flag passed as false
   * actively turns that style off in the range.
   */
  public void setStyle(int start, int length, Color color, boolean bold, boolean italic, boolean underline) {
    SimpleAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setForeground(attr, color);
    StyleConstants.setBold(attr, bold);
    StyleConstants.setItalic(attr, italic);
    StyleConstants.setUnderline(attr, underline);
    document.setCharacterAttributes(start, length, attr, false);
    }

}
