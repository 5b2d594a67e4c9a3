/*
 * Builds the formatting buttons for font family, size, color and style, backed by the text actions
 * of a JTextPane, which are looked up by name. Swing's styled text actions work on the focused
 * text component, so each button returns focus to the editor. Every button is also kept in a list,
 * so updateButtons can enable them all while a tab is selected and disable them when none is.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.JToolBar;

class FormatToolBar {

    final EditorTabs         editor;
    private Hashtable        actions = new Hashtable();
    private Vector		     buttons;
    
    /**
     * Pairs of action name and label; the label also names the font the button is drawn in.
     */
    private String[]         fontNames = {
    
        "font-family-SansSerif", "SansSerif",
        "font-family-Monospaced", "Monospaced",
        "font-family-Serif", "Serif",
    };
    
    /**
     * Triples of action name, tooltip and icon file under images/.
     */
    private String[] 		 fontTags  = {
    
        "font-italic", "Italic", "italic.gif",
        "font-bold", "Bold", "bold.gif",
        "font-underline", "Underline", "underline.gif",
    };
    
    private String[] 		 fontSizes = {
    
        "font-size-8", "8",
        "font-size-10", "10",
        "font-size-12", "12",
        "font-size-14", "14",
        "font-size-16", "16",
        "font-size-18", "18",
        "font-size-24", "24",
        "font-size-36", "36",
        "font-size-48", "48",
    };
    
    /**
     * Channel values stop at 180 for darker colors; each three ints make one RGB color, so the
     * palette yields seven buttons.
     */
    private final int        colorMax     = 180;
    private int[]            colorPalette = {
    
       0,               0,               0,
       colorMax,        0,               0,
       colorMax,        colorMax,        0,
       
       0,               colorMax,        0,
       0,               colorMax,        colorMax,
       
       0,               0,               colorMax,
       colorMax,        0,               colorMax
    };
    
    private Insets           buttonMargin = new Insets(0, 0, 0, 0);
    
	public FormatToolBar(final EditorTabs editor) {
		this.editor  = editor;
    
        loadActions();
        this.buttons = new Vector();
	}
    
    /**
     * Build the toolbar
     * @param toolbar
     */
    public void buildToolBar(JToolBar toolbar) {

        // Font styles
        int i = 0;
        // Each pass reads the action name and, through ++i, its label, so i moves by two for every
        // action found.
        for (i = 0; i < this.fontNames.length; i++) {			
            Action a = getAction(this.fontNames[i]);
            if (a != null) {
                JButton button = new JButton(a);
                button.setText(this.fontNames[++i]);
                // The button shows its label in the font it selects, bold at 12 points.
                button.setFont(new Font(this.fontNames[i], Font.BOLD, 12));
                button.setMargin(this.buttonMargin);
                button.addActionListener(new FocusReturnListener(this));
                toolbar.add(button);
                this.buttons.add(button);
            }
        }
        toolbar.addSeparator();

        // Font sizes
        for (i = 0; i < this.fontSizes.length; i++) {			
            Action a = getAction(this.fontSizes[i]);
            if (a != null) {
                JButton button = new JButton(a);
                button.setText(this.fontSizes[++i]);
                button.setMargin(this.buttonMargin);
                button.addActionListener(new FocusReturnListener(this));
                toolbar.add(button);
                this.buttons.add(button);
            }
        }
        toolbar.addSeparator();

        // Colors
        i = 0;
        // Reads three ints per color: the two ++i and the i++ at the end advance by three, e.g. i
        // = 3 reads 180, 0, 0 for dark red.
        while (i < this.colorPalette.length) {

            final int r = this.colorPalette[i];
            final int g = this.colorPalette[++i];
            final int b = this.colorPalette[++i];
            final Color color = new Color(r, g, b); 

            JButton button = new JButton(new ColorBoxIcon(color));
            // Every color button shows gray while disabled, so they look inactive when no tab is
            // open.
            button.setDisabledIcon(new ColorBoxIcon(new Color(100, 100, 100)));
            // Color buttons use their own listener instead of a text action; it colors the
            // selection through the styled panel and then refocuses the pane.
            button.addActionListener(new SelectionColorListener(this, color));
            // The tooltip is the raw channel values, e.g. "180 180 0".
            button.setToolTipText(r + " " + g + " " + b);
            button.setMargin(this.buttonMargin);
            toolbar.add(button);
            this.buttons.add(button);
            i++;
        }
        toolbar.addSeparator();

        // Font style tags
        for (i = 0; i < this.fontTags.length; i++) {			
            Action a = getAction(this.fontTags[i]);
            if (a != null) {
                JButton button = new JButton(a);
                // Two ++i steps read the tooltip and then the icon file, so i moves by three for
                // every action found.
                button.setToolTipText(this.fontTags[++i]);
                button.setText(null);
                button.setIcon(
                	new ImageIcon("images/" + this.fontTags[++i]));
                button.setMargin(this.buttonMargin);
                button.addActionListener(new FocusReturnListener(this));
                toolbar.add(button);
                this.buttons.add(button);
            }
        }
    }
    
    /**
     * Load all actions
     */
    private void loadActions() {
        // A spare pane is created only to collect its editor actions, keyed by Action.NAME; a
        // later action with the same name replaces an earlier one.
        JTextPane pane = new JTextPane();
        Action[] actionsArray = pane.getActions();
        for (int i = 0; i < actionsArray.length; i++) {
            Action a = actionsArray[i];
            actions.put(a.getValue(Action.NAME), a);
        }
    }

	/**
	 * Load an action by name
	 * @param key
	 * @return the action, or null if there is none
	 */
	private Action getAction(String key) {
	    // Unknown names give null, and buildToolBar then adds no button.
	    return (Action) actions.get(key);
	}

	/**
	 * Update toolbar button states.
	 */
	public void updateButtons() {
		// Uses the -1 rule of EditorTabs: with no tab selected every button is disabled, otherwise
		// all are enabled.
		if (this.editor.selectedIndex < 0) {
		    Enumeration e = this.buttons.elements();
	        JButton     b;
		    
		    while (e.hasMoreElements()) {
		        b = (JButton)(e.nextElement());
		        b.setEnabled(false);
		    }
		} else {
		    Enumeration e = this.buttons.elements();
	        JButton     b;
		    
		    while (e.hasMoreElements()) {
		        b = (JButton)(e.nextElement());
		        b.setEnabled(true);
		    }		    
		}
	}
}
