/*
 * Three GUI tests of the Wrap toggle, the colour buttons and printing. They go through the GuiTest
 * harness and inspect the components and images these create. The wrap test compares the screen
 * rows of two offsets in one long line, before and after toggling. The colour test paints the
 * button's icon into an image and counts undo edits around a click. The print test fills the
 * document with red text and calls PrintManager.print page by page on white images until it
 * reports no such page. It checks each page for ink and page 0 for red.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/** The Wrap toggle, the colour buttons and Print, through the classes they create. */
public class WrapColorPrintTest extends GuiTest {

  /**
   * Its red, green and blue values match the tooltip "180 0 0" by which the colour button is
   * found.
   */
  static final Color RED = new Color(180, 0, 0);

  @Test public void wrapToggleSwitchesBetweenWrappingAndOneLongLine() throws Exception {
    // Eighty copies of "long words " give one 880-character line with no newline.
    run(() -> { tabs.getTextPane().replaceSelection(new String(new char[80]).replace("\0", "long words ")); return null; });
    assertTrue(firstLineWraps());
    // Only the first toggle answers a dialog; the second click must open none, or run fails.
    click("Wrap on/off", "OK");
    assertFalse(firstLineWraps());
    assertTrue("scrolls sideways", run(() -> {
      JTextPane pane = tabs.getTextPane();
      return pane.getWidth() > ((JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, pane)).getWidth();
    }));
    click("Wrap on/off");
    assertTrue(firstLineWraps());
  }

  private boolean firstLineWraps() throws Exception {
    // Offset 800 sits on a lower row than offset 0 only when the line has wrapped before it.
    return run(() -> tabs.getTextPane().modelToView(800).y > tabs.getTextPane().modelToView(0).y);
  }

  @Test public void colorButtonShowsItsColorAndColorsTheSelectionOnce() throws Exception {
    AbstractButton red = button("180 0 0");
    BufferedImage icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    red.getIcon().paintIcon(red, icon.getGraphics(), 0, 0);
    // The centre pixel of the 16 by 16 image shows the colour the icon filled.
    assertEquals(RED.getRGB(), icon.getRGB(8, 8));

    run(() -> { tabs.getTextPane().select(0, 6); return null; });
    int edits = tabs.getUndoListener().edits.size();
    click("180 0 0");
    assertEquals(RED, StyleConstants.getForeground(tabs.getDocument().getCharacterElement(3).getAttributes()));
    assertNotEquals(RED, StyleConstants.getForeground(tabs.getDocument().getCharacterElement(7).getAttributes()));
    // A single colouring must add exactly one edit to the undo history.
    assertEquals("coloured once", edits + 1, tabs.getUndoListener().edits.size());
  }

  @Test public void printPaintsTheStyledDocumentOntoPages() throws Exception {
    // Printing once through the button only checks that its print dialog opens and can be
    // answered.
    click("Print", "Cancel|OK");
    run(() -> {
      SimpleAttributeSet red = new SimpleAttributeSet();
      StyleConstants.setForeground(red, RED);
      tabs.getDocument().insertString(0, new String(new char[150]).replace("\0", "a red line to print\n"), red);
      return null;
    });
    // The constructor shows its own print dialog, which is answered before print is driven
    // directly below.
    PrintManager printer = run(() -> new PrintManager(tabs.getTextPane(), "RTF"), "Cancel|OK");
    int pages;
    for (pages = 0; pages < 20; pages++) {
      BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
      int page = pages;
      int result = run(() -> {
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 612, 792);
        return printer.print(g, new PageFormat(), page);
      });
      if (result == Printable.NO_SUCH_PAGE) break;
      int inked = 0, reds = 0;
      for (int x = 0; x < 612; x++) {
        for (int y = 0; y < 792; y++) {
          Color c = new Color(image.getRGB(x, y));
          // A pixel counts as ink when its red or green channel falls below 250, that is, it is
          // not near white.
          if (c.getRed() < 250 || c.getGreen() < 250) inked++;
          if (c.getRed() > c.getGreen() + 60) reds++;
        }
      }
      assertTrue("page " + page + " is not blank", inked > 100);
      assertTrue("page 0 shows the red text", page > 0 || reds > 100);
    }
    // 150 lines of text must span at least three pages, and the 20-page cap stops the loop if
    // NO_SUCH_PAGE never comes.
    assertTrue("pages: " + pages, pages >= 3 && pages < 20);
  }
}
