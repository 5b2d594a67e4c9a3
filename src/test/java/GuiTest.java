import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts PIEdit from the repository root and works its buttons. The modal dialogs that a step
 * opens are answered from the test thread while the event thread shows them.
 */
public abstract class GuiTest {

  @Rule public TemporaryFolder dir = new TemporaryFolder();
  PIEdit pie;
  EditorTabs tabs;
  /** What the dialogs answered in the last step said. */
  final List<String> messages = new ArrayList<String>();

  @Before public void start() throws Exception {
    pie = run(() -> new PIEdit());
    tabs = pie.fileSession;
    run(() -> { pie.setBounds(40, 100, 680, 450); pie.setVisible(true); return null; });
  }

  @After public void stop() throws Exception {
    run(() -> { pie.dispose(); return null; });
  }

  /**
   * Runs the step on the event thread. Each reply answers the next dialog: the text of the button
   * to press ("Cancel|OK" takes the one there is), or the File(s) to choose.
   */
  <T> T run(Callable<T> step, Object... replies) throws Exception {
    FutureTask<T> task = new FutureTask<T>(step);
    messages.clear();
    SwingUtilities.invokeLater(task);
    for (Object reply : replies) answer(dialog(10000), reply);
    SwingUtilities.invokeAndWait(() -> {});
    JDialog extra = dialog(0);
    if (extra != null) {
      answer(extra, null);
      fail("unexpected dialog: " + messages);
    }
    return task.get(10, TimeUnit.SECONDS);
  }

  List<String> click(String label, Object... replies) throws Exception {
    run(() -> { button(label).doClick(); return null; }, replies);
    return messages;
  }

  List<String> open(Object... replies) throws Exception {
    return click("Open", replies);
  }

  /** Types one key at a time, as a person does. */
  void type(String keys) throws Exception {
    for (char c : keys.toCharArray()) run(() -> { tabs.getTextPane().replaceSelection("" + c); return null; });
  }

  /** Gives the text the focus, which the format buttons' editor actions act on. */
  void focusText() throws Exception {
    run(() -> tabs.getTextPane().requestFocusInWindow());
    for (int i = 0; i < 100 && !tabs.getTextPane().isFocusOwner(); i++) Thread.sleep(20);
  }

  String text() throws Exception {
    return run(() -> tabs.getDocument().getText(0, tabs.getDocument().getLength()));
  }

  File file(String name, String content) throws Exception {
    File f = new File(dir.getRoot(), name);
    Files.write(f.toPath(), content.getBytes("ISO-8859-1"));
    return f;
  }

  static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
  }

  void select(int tab) throws Exception {
    run(() -> { tabs.tabs.setSelectedIndex(tab); return null; });
  }

  AbstractButton button(String label) {
    AbstractButton b = find(pie, AbstractButton.class, label);
    assertNotNull(label, b);
    return b;
  }

  /** Presses the mouse on the button, so it takes the focus as under a person's hand. */
  void press(String label) throws Exception {
    Point p = run(() -> {
      AbstractButton b = button(label);
      Point q = b.getLocationOnScreen();
      q.translate(b.getWidth() / 2, b.getHeight() / 2);
      return q;
    });
    mouseClick(p);
  }

  static void mouseClick(Point p) throws Exception {
    Robot robot = new Robot();
    robot.mouseMove(p.x, p.y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
  }

  static <T extends Component> T find(Container c, Class<T> type, String label) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && (label == null || label.equals(((AbstractButton) k).getToolTipText())
          || label.equals(((AbstractButton) k).getText()))) {
        return type.cast(k);
      }
      if (k instanceof Container) {
        T t = find((Container) k, type, label);
        if (t != null) return t;
      }
    }
    return null;
  }

  private JDialog dialog(long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    do {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
      }
      Thread.sleep(20);
    } while (System.currentTimeMillis() < end);
    if (millis > 0) fail("no dialog came up; replies so far: " + messages);
    return null;
  }

  private void answer(JDialog d, Object reply) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JOptionPane pane = find(d, JOptionPane.class, null);
      messages.add(pane == null ? d.getTitle() : String.valueOf(pane.getMessage()));
      JFileChooser chooser = find(d, JFileChooser.class, null);
      if (chooser != null && reply != null) {
        chooser.setSelectedFiles(reply instanceof File ? new File[] {(File) reply} : (File[]) reply);
        chooser.approveSelection();
        return;
      }
      if (reply != null) {
        for (String text : ((String) reply).split("\\|")) {
          AbstractButton b = find(d, AbstractButton.class, text);
          if (b != null) {
            b.doClick();
            return;
          }
        }
      }
      d.dispose();
    });
  }
}
