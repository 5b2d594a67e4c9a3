import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * A simple splash screen implementation.
 */
class SplashScreen {

    JWindow window     = new JWindow();
    /**
     * Cleared by a mouse click through SplashClickListener.
     */
    volatile boolean autoClose  = true;

    /**
     * Create a splash-screen containing the given bitmap.
     */
    public SplashScreen(String imagePath) {
		JLabel label = new JLabel(new ImageIcon(imagePath));
		label.setBorder(BorderFactory.createRaisedBevelBorder());
		window.getContentPane().add(label, BorderLayout.CENTER);

		// Center the splash-screen on the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension labelSize = label.getPreferredSize();
		int labelWidth = labelSize.width;
		int labelHeight = labelSize.height;
		// Centered from the label's preferred size. On a 1024-pixel-wide screen with a 400-pixel
		// label, x = 312.
		window.setLocation(
				(screenSize.width / 2) - (labelWidth / 2),
				(screenSize.height / 2) - (labelHeight / 2));
		// On mouse-click, close the splash-screen
		window.addMouseListener(new SplashClickListener(this));
        window.pack();
        window.show();
    }

    /**
     * automatically close splash screen, unless it got clicked
     */
    public void closeAfterDelay() {
		// Wait up to seven seconds, stop early when clicked
		int          t_sec = 7;
        // Blocks the calling thread for up to seven seconds and checks for a click once per
        // second. On the event thread, the click would not be handled while it sleeps.
        for (int i = 0; i < t_sec; i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
            if (this.autoClose == false) { break; }
		}
		// After a click the listener has already disposed the window.
		if (this.autoClose == false) { return; }

		// close open window
		window.dispose();
    }
    
    
}
