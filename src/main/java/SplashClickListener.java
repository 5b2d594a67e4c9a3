/*
 * A mouse press clears autoClose, so the timed close stops waiting, and disposes the splash window
 * at once.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SplashClickListener extends MouseAdapter {
    private final SplashScreen s;
    SplashClickListener(SplashScreen s) { this.s = s; }

    public void mousePressed(MouseEvent e) {
        this.s.autoClose = false;
        this.s.window.dispose();
    }    
}
