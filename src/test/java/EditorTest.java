import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.swing.JWindow;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.Test;

/** One test for each thing the editor does, through its buttons. */
public class EditorTest extends GuiTest {

  static final String RTF = "{\\rtf1\\ansi plain \\b bold\\b0\\par}";
  static final String TWIN = "TwinMode: TXT+RTF save...";

  AttributeSet at(int offset) {
    return tabs.getDocument().getCharacterElement(offset).getAttributes();
  }

  String selection() throws Exception {
    return run(() -> tabs.getTextPane().getSelectionStart() + "-" + tabs.getTextPane().getSelectionEnd());
  }

  @Test public void startShowsTheSplashUntilClickedThenTheWindowWithTheStartText() throws Exception {
    long started = System.currentTimeMillis();
    Thread main = new Thread(() -> PIEdit.main(new String[0]));
    main.start();
    JWindow splash = null;
    while (splash == null && System.currentTimeMillis() - started < 5000) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JWindow && w.isShowing() && w.getWidth() >= 320) splash = (JWindow) w;
      }
      Thread.sleep(20);
    }
    Point p = splash.getLocationOnScreen();
    mouseClick(new Point(p.x + 100, p.y + 100));
    assertFalse("closed at once", splash.isDisplayable());
    main.join(4000);
    assertFalse("closeAfterDelay stopped early", main.isAlive());

    PIEdit window = null;
    for (Frame f : Frame.getFrames()) {
      if (f.isShowing() && "PIEdit V1.12 by Jordan Miller".equals(f.getTitle())) window = (PIEdit) f;
    }
    tabs = window.fileSession;
    assertEquals("starttext.rtf", tabs.tabs.getTitleAt(0));
    assertTrue(text().startsWith("PIEdit edits RTF documents"));
    assertTrue(StyleConstants.isBold(at(14)));
    assertEquals("Information", tabs.statusLabel.getText());
    assertEquals("Zeile: 1 / Spalte: 1", tabs.lineLabel.getText());
    window.dispose();
  }

  @Test public void newOpensUntitledTabsInTurn() throws Exception {
    click("New");
    click("New");
    assertEquals("untitled_1", tabs.tabs.getTitleAt(1));
    assertEquals("untitled_2", tabs.tabs.getTitleAt(2));
    assertTrue(tabs.statusLabel.getText().matches("\\[new file\\] \\[created: \\d\\d:\\d\\d:\\d\\d\\]"));
    assertTrue(button(TWIN).isEnabled());
  }

  @Test public void openTextFilesDetectsTheirLineEndingsAndRefusesOneAlreadyLoaded() throws Exception {
    File dos = file("dos.txt", "a\r\nb\r\n");
    open((Object) new File[] {dos, file("unix.txt", "a\nb\n"), file("bin.txt", "a\u0001b")});
    String[] types = {"DOS", "Unix", "Binary"};
    for (int i = 0; i < 3; i++) assertEquals(types[i], ((DocumentTab) tabs.documents.get(i + 1)).fileType);
    select(1);
    assertEquals("a\nb\n", text());
    assertEquals("Monospaced", StyleConstants.getFontFamily(at(0)));
    assertTrue(open(dos, "OK").get(1).contains("already loaded"));
    assertEquals(4, tabs.tabs.getTabCount());
  }

  @Test public void openRtfKeepsItsStylesAndATwinPairOpensThroughItsTextFile() throws Exception {
    open(file("s.rtf", RTF));
    assertTrue(StyleConstants.isBold(at(7)));
    assertFalse(button("FileType").isEnabled());
    assertEquals("Unix", tabs.getFileType());

    File txt = file("t.txt", "plain bold\n");
    File rtf = file("t.txt.rtf", RTF);
    rtf.setLastModified(txt.lastModified());
    assertTrue(open(rtf, "OK").get(1).contains("is a TwinMode-File"));
    assertEquals(2, tabs.tabs.getTabCount());
    open(txt);
    assertTrue(button(TWIN).isSelected());
    assertTrue(StyleConstants.isBold(at(7)));
  }

  @Test public void saveWritesDosEndingsAndRtfWithItsStyles() throws Exception {
    File dos = file("dos.txt", "a\r\n");
    open(dos);
    type("b");
    assertTrue(click("Save", "OK").get(0).contains("Styles not saved"));
    assertEquals("ba\r\n", read(dos));
    assertEquals("dos.txt", tabs.tabs.getTitleAt(1));

    File rtf = file("s.rtf", RTF);
    open(rtf);
    type("x");
    click("Save");
    assertEquals("s.rtf", tabs.tabs.getTitleAt(2));
    DefaultStyledDocument saved = new DefaultStyledDocument();
    new RTFEditorKit().read(new FileInputStream(rtf), saved, 0);
    assertTrue(saved.getText(0, saved.getLength()).startsWith("xplain bold"));
    assertTrue(StyleConstants.isBold(saved.getCharacterElement(8).getAttributes()));
  }

  @Test public void saveAsRenamesTheTabAndAsksBeforeOverwriting() throws Exception {
    File target = new File(dir.getRoot(), "new.rtf");
    click("Save as", target);
    assertEquals("new.rtf", tabs.tabs.getTitleAt(0));
    assertTrue(read(target).startsWith("{\\rtf"));

    File old = file("old.txt", "keep");
    List<String> said = click("Save as", old, "No", "OK");
    assertTrue(said.get(1).contains("already exists"));
    assertEquals("file not saved !", said.get(2));
    assertEquals("keep", read(old));
  }

  @Test public void fileTypeCyclesAndSaveWritesTheChosenEndings() throws Exception {
    File f = file("dos.txt", "a\r\nb\r\n");
    open(f);
    for (String type : new String[] {"Unix", "Binary", "DOS", "Unix"}) {
      click("FileType");
      assertEquals(type, tabs.getFileType());
    }
    click("Save", "OK");
    assertEquals("a\nb\n", read(f));
  }

  @Test public void twinModeSavesTheTextAndAStyledRtfBesideIt() throws Exception {
    File f = file("twin.txt", "plain\n");
    open(f);
    click(TWIN);
    type("x");
    click("Save");
    assertEquals("xplain\n", read(f));
    String rtf = read(new File(f + ".rtf"));
    assertTrue(rtf, rtf.startsWith("{\\rtf") && rtf.contains("xplain"));
  }

  @Test public void informationNamesTheFileAndItsState() throws Exception {
    String info = click("Information", "OK").get(0);
    for (String part : new String[] {"Filename:        " + new File("starttext.rtf").getAbsolutePath(),
        "File-Type:       Unix", "Modified:        false", "Twin-Mode:       false", "Wrap:            true",
        "Length:          " + tabs.getDocument().getLength() + " Characters"}) {
      assertTrue(info, info.contains(part));
    }
  }

  @Test public void hexDumpOpensATabWithTheSavedLineEndings() throws Exception {
    open(file("dos.txt", "a\r\nb\r\n"));
    click("Document -> HEX");
    assertEquals("dos.txt[HEX]_1", tabs.tabs.getTitleAt(2));
    assertEquals("61 0d 0a 62 0d 0a        a..b..\n", text());
  }

  @Test public void undoAndRedoTypedText() throws Exception {
    String start = text();
    type("xy");
    assertEquals("starttext.rtf !", tabs.tabs.getTitleAt(0));
    click("Undo");
    click("Undo");
    assertEquals(start, text());
    click("Redo");
    assertEquals("x" + start, text());
  }

  @Test public void searchGoesForwardAndBackAndSaysWhatIsNotFound() throws Exception {
    click("New");
    type("ab ab ab.");
    run(() -> { tabs.getTextPane().select(0, 2); return null; });
    click("Set Search-String from Highlighted Text");
    click("Forward-Search");
    assertEquals("3-5", selection());
    click("Forward-Search");
    assertEquals("6-8", selection());
    assertEquals("'ab' not found.", click("Forward-Search", "OK").get(0));
    click("Backward-Search");
    click("Backward-Search");
    assertEquals("3-5", selection());
  }

  @Test public void fontSizeAndStyleButtonsFormatTheSelection() throws Exception {
    focusText();
    run(() -> { tabs.getTextPane().select(0, 6); return null; });
    for (String b : new String[] {"Serif", "24", "Bold", "Italic", "Underline"}) click(b);
    assertEquals("Serif", StyleConstants.getFontFamily(at(3)));
    assertEquals(24, StyleConstants.getFontSize(at(3)));
    assertTrue(StyleConstants.isBold(at(3)) && StyleConstants.isItalic(at(3)) && StyleConstants.isUnderline(at(3)));
  }

  @Test public void caretStatusShowsLineAndColumn() throws Exception {
    click("New");
    type("abc\ndefg");
    run(() -> { tabs.getTextPane().setCaretPosition(6); return null; });
    assertEquals("Zeile: 2 / Spalte: 3", tabs.lineLabel.getText());
  }

  @Test public void typedUmlautCodesBecomeTheirLetters() throws Exception {
    click("New");
    type("_ue_ _Oe_ _ss_ _xx_");
    assertEquals("\u00fc \u00d6 \u00df _xx_", text());
  }

  @Test public void closingTheWindowAsksForEachModifiedTabAndClosesThemAll() throws Exception {
    type("x");
    click("New");
    type("y");
    run(() -> { tabs.closeAllTabs(); return null; }, "No", "No");
    assertTrue(messages.get(0).contains("starttext.rtf'\nnot saved (modified)"));
    assertTrue(messages.get(1).contains("untitled_1'\nnot saved (modified)"));
    assertEquals(0, tabs.tabs.getTabCount());
  }

  @Test public void anUnreadableFileOpensAnExceptionTab() throws Exception {
    assertEquals("cant read RTF-File!", open(new File(dir.getRoot(), "missing.rtf"), "OK").get(1));
    assertTrue(tabs.tabs.getTitleAt(2).startsWith("Exception_1"));
    assertTrue(text().startsWith("Programm-internal Exception:\n\njava.io.FileNotFoundException"));

    assertEquals("cant read TXT file!", open(new File(dir.getRoot(), "missing.txt"), "OK").get(1));
    assertTrue(tabs.tabs.getTitleAt(4).startsWith("Exception_2"));
    file("gone.txt.rtf", RTF);
    assertEquals("cant read TXT file!", open(new File(dir.getRoot(), "gone.txt"), "Yes", "OK").get(2));
    assertTrue(tabs.tabs.getTitleAt(6).startsWith("Exception_3"));
    assertTrue(tabs.statusLabel.getText().startsWith("[error file]"));
  }

  @Test public void switchingTabsSetsTheToolbarsForTheTabShown() throws Exception {
    open(file("a.txt", "a\n"));
    click(TWIN);
    select(0);
    assertFalse(button("FileType").isEnabled() || button(TWIN).isEnabled() || button(TWIN).isSelected());
    select(1);
    assertTrue(button("FileType").isEnabled() && button(TWIN).isSelected());
  }
}
