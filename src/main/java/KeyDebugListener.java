/*
 * Debugging aid that shows a modal dialog with the modifier mask and key code of every key press,
 * plus a second "Ctrl+H" dialog when Ctrl is the only modifier and the key is H. Releases and
 * typed characters are ignored.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

/**
 * Tool to show the actual pressed keys.
 */
class KeyDebugListener implements KeyListener {

    public KeyDebugListener() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent ke) {
        int modifiers = ke.getModifiers();
        int code = ke.getKeyCode();
        JOptionPane.showMessageDialog(null, modifiers + " " + code);
        // An equality test rather than a bit test, so Ctrl+Shift+H does not match.
        if (modifiers == KeyEvent.CTRL_MASK) {
            if (code == KeyEvent.VK_H) {
                JOptionPane.showMessageDialog(null, "Ctrl+H");
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent arg0) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent ke) {

    }

}
