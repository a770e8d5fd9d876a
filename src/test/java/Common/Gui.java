package Common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * Test helper: finds what the library shows and answers it as a user would.
 */
class Gui{

    /**
     * Waits up to 20 seconds for a showing window that holds a component of the type.
     */
    static <T> T Await(Class<T> type){
        for (int tries = 0; tries < 200; tries++){
            for (Window w : Window.getWindows()){
                T found = w.isShowing() ? Find(w, type) : null;
                if (found != null) return found;
            }
            Utilities.Pause(100);
        }
        throw new AssertionError("No " + type.getSimpleName() + " was shown");
    }

    /**
     * From another thread, waits for the component to be shown and then acts on it on the EDT. It
     * gives a modal dialog time to start waiting first: one closed before that never returns.
     */
    static <T> void Answer(Class<T> type, Consumer<T> action){
        Thread t = new Thread(() -> {
            T found = Await(type);
            Utilities.Pause(300);
            SwingUtilities.invokeLater(() -> action.accept(found));
        });
        t.setDaemon(true);
        t.start();
    }

    static <T> T Find(Component c, Class<T> type){
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container){
            for (Component child : ((Container)c).getComponents()){
                T found = Find(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void Type(Component c, char ch){
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
    }

    static void Press(Component c, int modifiers, int key){
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED));
    }

    static void Mouse(Component c, int id, int button, int xOnScreen, int yOnScreen){
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 0, 0, xOnScreen, yOnScreen, 1, false, button));
    }

    static void OnEdt(Runnable r) throws Exception{
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * How many pixels of the component, painted offscreen, are near the colour.
     */
    static int Pixels(Component c, Color colour){
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        c.paint(image.getGraphics());
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++){
            for (int y = 0; y < image.getHeight(); y++){
                Color p = new Color(image.getRGB(x, y), true);
                if (p.getAlpha() > 200 && Math.abs(p.getRed() - colour.getRed()) + Math.abs(p.getGreen() - colour.getGreen()) + Math.abs(p.getBlue() - colour.getBlue()) < 60) count++;
            }
        }
        return count;
    }
}
