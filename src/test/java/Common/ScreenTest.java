/*
 * Checks screen measurement, window placement, screen capture and clipboard images on a single
 * monitor with no insets, as the first test asserts. Windows are shown through Gui.OnEdt so Swing
 * changes happen on the event thread. The tests poll with short pauses until the window manager
 * has moved or activated a frame before they read positions. Each frame is disposed at the end of
 * its test.
 */
package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JWindow;

import org.junit.jupiter.api.Test;

/**
 * Jobs 20 and 21: window placement and screens, screen capture and the clipboard image.
 */
class ScreenTest{

    @Test
    void screensAndMonitors() throws Exception{
        // The size of the default screen, which every screen helper below is compared with.
        Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        assertEquals(screen.width, Utilities.ScreenWidth());
        assertEquals(screen.height, Utilities.ScreenHeight());
        assertEquals(new Insets(0, 0, 0, 0), Utilities.ScreenInsets());
        assertEquals(screen, Utilities.GetSystemBounds());
        assertEquals(1, Utilities.NumberOfMonitors());
        assertEquals(screen, Utilities.GetGraphicsConfiguration(0).getBounds());
        // An index past the only monitor gives null.
        assertNull(Utilities.GetGraphicsConfiguration(1));
        assertEquals(screen, Utilities.GetDefaultMonitor().getBounds());
        JFrame f = new JFrame();
        Gui.OnEdt(() -> {
            f.setBounds(200, 150, 400, 300);
            f.setVisible(true);
            f.requestFocus();
        });
        assertEquals(screen, Utilities.GetDisplayBounds(f));
        assertNull(Utilities.GetDisplayBounds(null));
        // Activation does not happen at once; this waits up to five seconds before asking for the
        // active window.
        for (int tries = 0; tries < 50 && !f.isActive(); tries++) Utilities.Pause(100);
        assertSame(f, Utilities.GetActiveWindow());
        f.dispose();
    }

    @Test
    void placingAWindow() throws Exception{
        int sw = Utilities.ScreenWidth(), sh = Utilities.ScreenHeight();
        JWindow w = new JWindow();
        w.setSize(200, 100);
        // Each argument picks a side: 0 centres, 1 goes to the right or top edge, and -1 to the
        // left or bottom edge. For a 200 by 100 window, (1, 1) gives (sw - 200, 0).
        Utilities.Locate(w, 0, 0);
        assertEquals(new Point((sw - 200) / 2, (sh - 100) / 2), w.getLocation());
        Utilities.Locate(w, 1, 1);
        assertEquals(new Point(sw - 200, 0), w.getLocation());
        Utilities.Locate(w, -1, -1);
        assertEquals(new Point(0, sh - 100), w.getLocation());
        Utilities.SetLocationRelativeTo(null, w);
        // With no owner, the window is centred on Constants.screenWidth and screenDepth.
        assertEquals(new Point((Constants.screenWidth - 200) / 2, (Constants.screenDepth - 100) / 2), w.getLocation());
        JFrame f = new JFrame();
        Gui.OnEdt(() -> {
            f.setBounds(20, 30, 400, 300);
            f.setVisible(true);
        });
        Utilities.SetLocationRelativeTo(f, w);
        // For the 400 by 300 frame at (20, 30): 20 + (400 - 200) / 2 = 120 and 30 + (300 - 100) /
        // 2 = 130.
        assertEquals(new Point(120, 130), w.getLocation());
        f.setLocation(-150, 30);
        // The window manager applies the move later, so this polls until the frame reports its new
        // x.
        for (int tries = 0; tries < 50 && f.getLocationOnScreen().x != -150; tries++) Utilities.Pause(100);
        Utilities.SetLocationRelativeTo(f, w);
        // Centring would give x = -150 + 100 = -50; 0 shows the window is kept at the left screen
        // edge.
        assertEquals(new Point(0, 130), w.getLocation());
        f.setLocation(20, 30);
        for (int tries = 0; tries < 50 && f.getLocationOnScreen().x != 20; tries++) Utilities.Pause(100);
        Utilities.PositionInComponent(f, w);
        Point centre = f.getLocationOnScreen();
        // PositionInComponent places the window 100 pixels right of and below the frame's screen
        // origin.
        assertEquals(new Point(centre.x + 100, centre.y + 100), w.getLocation());
        Utilities.PositionInFrame(f, w);
        // PositionInFrame keeps the same x but aligns the top with the frame's top inset, just
        // below the title bar.
        assertEquals(new Point(centre.x + 100, centre.y + f.getInsets().top), w.getLocation());
        f.dispose();
    }

    @Test
    void windowsOutsideTheirBoundsAreMovedIn(){
        JWindow w = new JWindow();
        w.setSize(20, 20);
        w.setLocation(90, -10);
        // A 20 by 20 window at (90, -10) in 100 by 100 bounds: its right edge at 110 moves back,
        // to x 80, and y -10 moves to 0.
        Utilities.PositionInBounds(w, new Rectangle(0, 0, 100, 100));
        assertEquals(new Point(80, 0), w.getLocation());
        w.setLocation(-5, 95);
        Utilities.PositionInBounds(w, new Rectangle(0, 0, 100, 100));
        assertEquals(new Point(0, 80), w.getLocation());
        w.setLocation(40, 40);
        Utilities.PositionInBounds(w, new Rectangle(0, 0, 100, 100));
        // A window already inside the bounds is left where it is.
        assertEquals(new Point(40, 40), w.getLocation());
        Rectangle usable = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        w.setLocation(usable.width - 5, -30);
        Utilities.PositionInMonitor(w);
        // Clamping uses the usable area: x becomes usable.width - 20 and y becomes usable.y.
        assertEquals(new Point(usable.width - 20, usable.y), w.getLocation());
    }

    @Test
    void screenImageAndClipboardImage() throws Exception{
        JWindow w = new JWindow();
        Gui.OnEdt(() -> {
            w.getContentPane().setBackground(Color.green);
            w.setBounds(100, 100, 50, 50);
            w.setVisible(true);
        });
        // Waiting for idle, plus a pause, gives the window time to paint before the screen is
        // captured.
        new Robot().waitForIdle();
        Utilities.Pause(300);
        // Null refreshes the whole screen image; GetScreenImage then crops the region where the
        // green window sits.
        Utilities.UpdateScreenImage(null);
        BufferedImage part = Utilities.GetScreenImage(new Rectangle(100, 100, 50, 50));
        assertEquals(50, part.getWidth());
        assertEquals(Color.green.getRGB(), part.getRGB(10, 10));
        w.dispose();
        BufferedImage copied = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        // Offers only the image flavour and always hands back the 8 by 6 image.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable(){
            public DataFlavor[] getTransferDataFlavors(){
                return new DataFlavor[]{DataFlavor.imageFlavor};
            }
            public boolean isDataFlavorSupported(DataFlavor flavor){
                return DataFlavor.imageFlavor.equals(flavor);
            }
            public Object getTransferData(DataFlavor flavor){
                return copied;
            }
        }, null);
        Image image = Utilities.GetImageFromClipboard();
        assertEquals(8, image.getWidth(null));
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("text"), null);
        // Text on the clipboard gives null, not an image.
        assertNull(Utilities.GetImageFromClipboard());
    }
}
