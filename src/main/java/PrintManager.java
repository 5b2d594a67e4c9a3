import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.EditorKit;

/**
 * Prints a text pane with its character styles, fonts and colors ("RTF"), scaled down by a
 * JTextPaneZoom that shows the same document.
 */
class PrintManager implements Printable {

  private JTextPaneZoom printPane = new JTextPaneZoom();

  /**
   * Shows the print dialog and prints; an error is shown, never thrown on.
   */
  public PrintManager(JTextPane textPane, String type){
    // A copy of the kit, so the print pane's caret does not change the editor's typing attributes.
    printPane.setEditorKit((EditorKit)textPane.getEditorKit().clone());
    printPane.setDocument(textPane.getDocument());
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintable(this);
    if(job.printDialog()){
      try{
        job.print();
      }catch(PrinterException e){
        JOptionPane.showMessageDialog(
            null, "cant print!\n"+e.getMessage());
      }
    }
  }

  /**
   * Lays the text out at the imageable width divided by the scale and paints the part of it that
   * falls on the given page.
   */
  public int print(Graphics g, PageFormat format, int page){
    int width = (int)(format.getImageableWidth()/printPane.scaleX);
    double pageHeight = format.getImageableHeight()/printPane.scaleY;
    printPane.setSize(width, Short.MAX_VALUE);
    printPane.setSize(width, printPane.getPreferredSize().height);
    if(page*pageHeight >= printPane.getHeight()){
      return NO_SUCH_PAGE;
    }
    Graphics2D g2d = (Graphics2D)g.create();
    g2d.translate(format.getImageableX(), format.getImageableY());
    g2d.clipRect(0, 0, (int)format.getImageableWidth(), (int)format.getImageableHeight());
    g2d.translate(0, -page*format.getImageableHeight());
    printPane.print(g2d);
    g2d.dispose();
    return PAGE_EXISTS;
  }

}
