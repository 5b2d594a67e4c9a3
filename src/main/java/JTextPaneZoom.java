/*
 * A text pane that paints its contents shrunk to 80% in both directions by scaling the graphics
 * context before the normal painting runs.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTextPane;

class JTextPaneZoom extends JTextPane {
  
  double scaleX = 0.8;
  double scaleY = 0.8;
 
  public JTextPaneZoom() {
    }
  
 
  public void paint(Graphics g2) {
    Graphics2D g2d = (Graphics2D) g2;
    g2d.scale(scaleX, scaleY);
    super.paint(g2d);
    }
   
}
