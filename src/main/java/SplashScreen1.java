import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SplashScreen1 extends MouseAdapter {
    private final SplashScreen s;
    SplashScreen1(SplashScreen s) { this.s = s; }

    /**
     * Disposes the window at once and clears autoClose, so closeAfterDelay stops without disposing
     * again.
     */
    public void mousePressed(MouseEvent e) {
        this.s.autoClose = false;
        this.s.window.dispose();
    }    
}
