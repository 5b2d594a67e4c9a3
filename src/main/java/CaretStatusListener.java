/*
 * Turns each caret move in a text pane into a one-based line and column and shows it in the status
 * label. Both setters must run before the first caret event, because caretUpdate reads the pane
 * and the label directly.
 */
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Shows the caret's line and column in a status label.
 */
public class CaretStatusListener implements CaretListener {

	public Document document = null;
	public JTextPane textPane = null;
	public JLabel statusLabel = null;

	public CaretStatusListener() {
		super();
	}

	/**
	 * @param ta
	 */
	public void setTextPane(JTextPane ta) {
		textPane = ta;
	}
	
	/**
	 * @param sl
	 */
	public void setStatusLabel(JLabel sl) {
		statusLabel = sl;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
	 */
	public void caretUpdate(CaretEvent e) {
		int caretPos = e.getDot();

		Document doc = textPane.getDocument();
		Element rootElement = doc.getDefaultRootElement();
		// The root element of the pane's document holds one paragraph element per line, so the
		// child index for the caret offset is the zero-based line; e.g. offset 12 in
		// "hello\nworld\nfoo" is in child 2, which starts at 12, giving column 0 and the text
		// "Zeile: 3 / Spalte: 1".
		int lineNr = rootElement.getElementIndex(caretPos);
		Element lineElement = rootElement.getElement(lineNr);
		int startOfLine = lineElement.getStartOffset();
		int colNr = caretPos - startOfLine;

		statusLabel.setText(
		  "Zeile: " + (lineNr + 1) + " / " +
		  "Spalte: " + (colNr + 1));
	}

}
