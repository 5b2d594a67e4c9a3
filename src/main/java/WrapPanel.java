import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.Scrollable;

/**
 * Holds the text pane as the view of a scroll pane. With wrap on it tracks the viewport's width,
 * so long lines wrap at the window's edge; with wrap off the pane keeps its own preferred width
 * (at least the viewport's), so a long line stays one line and the scroll pane scrolls sideways.
 */
class WrapPanel extends JPanel implements Scrollable {

  JTextPane textPane;
  boolean wrap;

  public WrapPanel(JTextPane textPane, boolean wrap) {
    super(new BorderLayout());
    this.textPane = textPane;
    this.wrap = wrap;
    add(textPane, BorderLayout.CENTER);
    }

  public void setWrap(boolean wrap) {
    this.wrap = wrap;
    revalidate();
    }

  public Dimension getPreferredScrollableViewportSize() {
    return getPreferredSize();
    }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
    return textPane.getScrollableUnitIncrement(visible, orientation, direction);
    }

  public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
    return textPane.getScrollableBlockIncrement(visible, orientation, direction);
    }

  public boolean getScrollableTracksViewportWidth() {
    return wrap || getParent().getWidth() > getPreferredSize().width;
    }

  // A short text still fills the viewport, so a click below it reaches the pane.
  public boolean getScrollableTracksViewportHeight() {
    return getParent().getHeight() > getPreferredSize().height;
    }

}
