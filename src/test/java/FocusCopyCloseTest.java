/*
 * Three GUI tests through the GuiTest harness, each starting on the start text tab. The first
 * checks that a format button hands the keyboard focus back to the text pane. The second checks
 * that Copy and Cut put DOS line endings on the clipboard while the document keeps LF only. The
 * third checks that closing a tab asks only about unsaved changes and leaves the toolbars to match
 * the tab now shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;

import javax.swing.text.StyleConstants;

import org.junit.Test;

/** The format buttons give the focus back, Copy's line endings, and closing a tab. */
public class FocusCopyCloseTest extends GuiTest {

  @Test public void afterBoldTheTypedLettersLandInTheTextInBold() throws Exception {
    // Offset 9 lies between "PIEdit ed" and "its", so one typed x must give "PIEdit edxits".
    run(() -> { tabs.getTextPane().setCaretPosition(9); return null; });
    focusText();
    press("Bold");
    // A real key press goes to whichever component owns the focus, so the x only reaches the text
    // if Bold gave the focus back.
    Robot robot = new Robot();
    robot.keyPress(KeyEvent.VK_X);
    robot.keyRelease(KeyEvent.VK_X);
    robot.waitForIdle();
    assertTrue(text(), text().startsWith("PIEdit edxits"));
    assertTrue(StyleConstants.isBold(tabs.getDocument().getCharacterElement(9).getAttributes()));
  }

  @Test public void copyAndCutGiveDosLineEndingsAndPasteGivesThemBackWithLfOnly() throws Exception {
    open(file("dos.txt", "one\r\ntwo\r\nthree\r\n"));
    // The document holds "one\ntwo\nthree\n" with LF only, so offsets 0 to 7 cover "one\ntwo".
    run(() -> { tabs.getTextPane().select(0, 7); return null; });
    click("Copy");
    assertEquals("one\r\ntwo", clipboard());
    // Offset 14 is the end of the 14-character text.
    run(() -> { tabs.getTextPane().setCaretPosition(14); return null; });
    click("Paste");
    assertEquals("one\ntwo\nthree\none\ntwo", text());
    // Offsets 4 to 13 cover "two\nthree" in the pasted text, which leaves "one\n" plus
    // "\none\ntwo".
    run(() -> { tabs.getTextPane().select(4, 13); return null; });
    click("Cut");
    assertEquals("two\r\nthree", clipboard());
    assertEquals("one\n\none\ntwo", text());
  }

  private Object clipboard() throws Exception {
    return Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
  }

  @Test public void closeAsksOnlyForModifiedTabsAndLeavesTheShownTabsButtonsAndStatus() throws Exception {
    open(file("dos.txt", "a\r\n"));
    type("b");
    // Tab 0 is the unmodified start text, so Close must remove it without any dialog, or run
    // fails.
    run(() -> { tabs.tabs.setSelectedIndex(0); return null; });
    click("Close");
    assertEquals("dos.txt !", tabs.tabs.getTitleAt(0));
    assertTrue(button("FileType").isEnabled());
    assertTrue(button("TwinMode: TXT+RTF save...").isEnabled());
    assertTrue(tabs.statusLabel.getText(), tabs.statusLabel.getText().contains("dos.txt [loaded: "));

    assertTrue(click("Close", "No").get(0).contains("not saved (modified)"));
    assertEquals(0, tabs.tabs.getTabCount());
    assertEquals("No file loaded...", tabs.statusLabel.getText());
    for (String tip : new String[] {"Close", "Save", "Save as", "FileType", "TwinMode: TXT+RTF save...", "Print",
        "Information", "Wrap on/off", "Document -> HEX", "Undo", "Redo", "Cut", "Copy", "Paste", "Backward-Search",
        "Set Search-String from Highlighted Text", "Forward-Search", "Serif", "24", "180 0 0", "Bold"}) {
      assertFalse(tip, button(tip).isEnabled());
    }
    assertTrue(button("New").isEnabled() && button("Open").isEnabled());
  }
}
