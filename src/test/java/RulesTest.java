import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.AbstractUndoableEdit;

import org.junit.Test;

/** The rules under the buttons: line endings, the undo history, twin timestamps and the hex dump. */
public class RulesTest extends GuiTest {

  @Test public void lineEndingsAreDetectedOnOpenAndConverted() throws Exception {
    EditorActions actions = tabs.fileHandler;
    String[][] cases = {{"", "DOS"}, {"a\tb", "DOS"}, {"a\r\n\tb\r\n", "DOS"}, {"a\n\tb\n", "Unix"},
        {"\u00e4\u00ff\n", "Unix"}, {"a\r\n\n", "Binary"}, {"a\rb", "Binary"}, {"a\u0000b\n", "Binary"}};
    for (String[] c : cases) {
      assertEquals(c[0], c[1], actions.readTxtFile(file("f.txt", c[0]).getPath())[0]);
    }
    assertEquals("a\nb", actions.toUnixLineEndings("a\r\r\nb", "DOS"));
    assertEquals("a\r\nb", actions.toUnixLineEndings("a\r\nb", "Binary"));
    assertEquals("a\r\n\r\nb\r\n", actions.toDosLineEndings("a\n\nb\n", "DOS"));
    assertEquals("a\nb", actions.toDosLineEndings("a\nb", "Unix"));
  }

  @Test public void undoHistoryDropsUndoneEditsAndKeepsTheNewestHundred() throws Exception {
    UndoHistory history = tabs.getUndoListener();
    AbstractUndoableEdit[] made = new AbstractUndoableEdit[102];
    for (int i = 0; i < 102; i++) {
      made[i] = new AbstractUndoableEdit();
      if (i < 101) history.undoableEditHappened(new UndoableEditEvent(this, made[i]));
    }
    assertEquals(100, history.edits.size());
    assertSame(made[1], history.edits.firstElement());
    history.undo();
    history.undo();
    history.undoableEditHappened(new UndoableEditEvent(this, made[101]));
    assertEquals(99, history.edits.size());
    assertSame(made[101], history.edits.lastElement());
    history.redo();
    for (int i = 0; i < 120; i++) history.undo();
    assertFalse(made[1].canUndo());
    assertTrue(made[0].canUndo());
  }

  @Test public void aTwinPairFiveSecondsApartOpensOnlyWhenConfirmed() throws Exception {
    File txt = file("t.txt", "x\n");
    File rtf = file("t.txt.rtf", EditorTest.RTF);
    rtf.setLastModified(txt.lastModified() - 4999);
    open(txt);
    assertEquals(2, tabs.tabs.getTabCount());
    click("Close");
    rtf.setLastModified(txt.lastModified() + 5000);
    assertTrue(open(txt, "No").get(1).contains("The Files might be inconsistent"));
    assertEquals(1, tabs.tabs.getTabCount());
    assertEquals("Information", tabs.statusLabel.getText());
    open(txt, "Yes");
    assertTrue(button(EditorTest.TWIN).isSelected());
  }

  @Test public void hexDumpRowsHoldEightCharactersAndLineUpTheLast() {
    assertEquals("41 42 43 44 45 46 47 48  ABCDEFGH\n09 7e 7f 20 ff           .~. .\n",
        new HexDump().toHexDump("ABCDEFGH\t~\u007f \u00ff"));
    assertEquals("", new HexDump().toHexDump(""));
  }
}
