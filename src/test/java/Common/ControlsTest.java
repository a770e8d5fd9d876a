/*
 * Drives the Swing helpers in real windows: the notification popup, the rounded buttons, panel and
 * label, window dragging, key bindings, component search and clean-up, text justification, cursors
 * and transparency. Components are shown in undecorated frames built by Frame on the event thread,
 * and each test that calls Frame disposes that frame at its end. Input is mostly sent straight to
 * components through the Gui helpers. The rounded button alone gets a real click through
 * java.awt.Robot. What a component paints is checked by counting pixels of one colour with
 * Gui.Pixels. Notification keeps its window and text field in static fields that carry over from
 * call to call.
 */
package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;

import org.junit.jupiter.api.Test;

/**
 * Jobs 18, 19 and 22 to 25: the notification popup, rounded controls, dragging windows, keys,
 * component housekeeping, cursors and transparency.
 */
class ControlsTest{

    /**
     * Shows content in a 300 by 200 frame with no title bar at (100, 100). The Swing calls run
     * inside Gui.OnEdt, and the callers read the frame straight afterwards, so they rely on the
     * block having run by the time OnEdt returns.
     */
    static JFrame Frame(Container content) throws Exception{
        JFrame f = new JFrame();
        Gui.OnEdt(() -> {
            f.setUndecorated(true);
            f.setContentPane(content);
            f.setBounds(100, 100, 300, 200);
            f.setVisible(true);
        });
        return f;
    }

    @Test
    void notificationShowsItsTextWhereAskedUntilHidden() throws Exception{
        // An instance is made first because the checks below read the static window that Show
        // uses.
        new Notification();
        Notification.SetBackgroundColour(Color.yellow);
        // With a position, Show puts the window's top-left corner there. More than 20 red pixels
        // are expected in the rounded panel even though the background colour set above is yellow.
        Gui.OnEdt(() -> Notification.Show("Estimate saved", 40, 60));
        assertTrue(Notification.window.isShowing());
        assertEquals(new Point(40, 60), Notification.window.getLocation());
        Gui.OnEdt(() -> assertTrue(Gui.Pixels(Notification.roundedPanel, Color.red) > 20));
        Notification.Hide();
        assertFalse(Notification.window.isShowing());
        long start = System.currentTimeMillis();
        // With a number of seconds, Show blocks for that long and then hides, so at least 1000 ms
        // have passed and the window is gone when it returns.
        Notification.Show("Brief", 1);
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertFalse(Notification.window.isShowing());
        // Without a duration the window stays up until it is hidden or disposed.
        Notification.Show("Stays");
        assertTrue(Notification.window.isShowing());
        // After a new instance is disposed, the static window is no longer displayable, so another
        // instance is made before the next Show.
        new Notification().dispose();
        assertFalse(Notification.window.isDisplayable());
        new Notification();
        Gui.OnEdt(() -> Notification.Show("Saved", 200, 300));
        // The message shows in the static textField, which must be on screen and hold the text
        // passed to Show.
        assertTrue(Notification.textField.isShowing());
        assertEquals("Saved", Notification.textField.getText());
        Notification.Hide();
    }

    @Test
    void roundedButtonClickReachesProcessClick() throws Exception{
        AtomicInteger clicks = new AtomicInteger();
        // processClick is overridden to count the clicks the button passes on. The first two
        // arguments give its width and height, 96 by 36.
        RoundedButton button = new RoundedButton(96, 36, "Go", new Font("Dialog", Font.BOLD, 14), Color.black, Color.gray, Color.lightGray){
            @Override
            public void processClick(){
                clicks.incrementAndGet();
            }
        };
        JPanel panel = new JPanel();
        panel.add(button);
        JFrame f = Frame(panel);
        // Robot works on the real screen. waitForIdle lets the frame finish showing before its
        // screen position is read, and it lets the click be handled before the count is checked.
        // The offset (48, 18) is the centre of the 96 by 36 button.
        Robot robot = new Robot();
        robot.waitForIdle();
        Point p = button.getLocationOnScreen();
        robot.mouseMove(p.x + 48, p.y + 18);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        assertEquals(1, clicks.get());
        // The width of the image that GetImage returns follows the first constructor argument.
        assertEquals(96, button.GetImage().getWidth());
        f.dispose();
    }

    @Test
    void oldRoundedButtonDrawsItsTextAndPassesClicksOn() throws Exception{
        AtomicInteger clicks = new AtomicInteger();
        OldRoundedButton button = new OldRoundedButton(90, 30, Color.white, Color.blue, Color.black, "Open"){
            @Override
            public void processClick(){
                clicks.incrementAndGet();
            }
        };
        JPanel panel = new JPanel();
        panel.add(button);
        JFrame f = Frame(panel);
        Gui.OnEdt(() -> {
            assertTrue(Gui.Pixels(button, Color.blue) > 20);
            // A press and then a click, sent straight to the button, are expected to reach
            // processClick exactly once.
            Gui.Mouse(button, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 0, 0);
            Gui.Mouse(button, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 0, 0);
        });
        assertEquals(1, clicks.get());
        f.dispose();
    }

    @Test
    void oldRoundedButtonsWithoutTextOrImagePaint() throws Exception{
        // This button has no size from its constructor, so it is given one by hand before its
        // pixels are counted.
        OldRoundedButton plain = new OldRoundedButton(Color.blue);
        OldRoundedButton image = new OldRoundedButton("/Missing.png", "Missing");
        plain.setSize(90, 30);
        // With the image resource not found, the button paints no red.
        assertEquals(0, Gui.Pixels(image, Color.red));
        BufferedImage red = new BufferedImage(90, 36, BufferedImage.TYPE_INT_RGB);
        // fillRect paints in the Graphics object's default colour, and the check below counts
        // white pixels in the image the button shows.
        red.getGraphics().fillRect(0, 0, 90, 36);
        image.imageIcon = new ImageIcon(red);
        image.setLocation(50, 40);
        assertTrue(Gui.Pixels(image, Color.white) > 1000);
        assertTrue(Gui.Pixels(plain, Color.white) > 20);
    }

    @Test
    void roundedPanelAndLabelDrawTheirFrameAndLetTheParentShowInTheCorners() throws Exception{
        RoundedJPanel panel = new RoundedJPanel(Color.blue);
        panel.setSize(100, 50);
        // Counts pixels of the frame colour the panel was made with.
        assertTrue(Gui.Pixels(panel, Color.blue) > 20);
        JPanel parent = new JPanel(null);
        parent.setBackground(Color.green);
        parent.setSize(300, 60);
        // The label covers the whole 300 by 60 parent, yet more than 20 green pixels must show, so
        // its rounded corners leave the parent's background visible.
        RoundedLabel label = new RoundedLabel(300, 60, Color.black, Color.white, Color.gray);
        label.setBounds(0, 0, 300, 60);
        parent.add(label);
        assertTrue(Gui.Pixels(parent, Color.green) > 20);
    }

    @Test
    void roundedLabelDrawsItsTextInTheFontItIsGiven() throws Exception{
        RoundedLabel label = new RoundedLabel(300, 60, Color.black, Color.white, Color.gray);
        label.setForeground(Color.black);
        label.setBounds(0, 0, 300, 60);
        // The text is set before the font. More than twice as many black pixels at 40-point bold
        // as at 10-point plain shows that SetFont changes the painted text.
        label.SetText("Total");
        label.SetFont(new Font("Dialog", Font.PLAIN, 10));
        int small = Gui.Pixels(label, Color.black);
        label.SetFont(new Font("Dialog", Font.BOLD, 40));
        assertTrue(Gui.Pixels(label, Color.black) > 2 * small, small + " pixels at 10 points");
    }

    /**
     * Sends a press, a drag and a release with one mouse button to sensor on the event thread.
     * Only the move from (x, y) to (toX, toY) matters to where the frame ends up.
     */
    static void Drag(JComponent sensor, int button, int x, int y, int toX, int toY) throws Exception{
        Gui.OnEdt(() -> {
            Gui.Mouse(sensor, MouseEvent.MOUSE_PRESSED, button, x, y);
            Gui.Mouse(sensor, MouseEvent.MOUSE_DRAGGED, button, toX, toY);
            Gui.Mouse(sensor, MouseEvent.MOUSE_RELEASED, button, toX, toY);
        });
    }

    @Test
    void draggingMovesTheWindow() throws Exception{
        JPanel sensor = new JPanel();
        JPanel inner = new JPanel();
        JLabel label = new JLabel("Move me");
        sensor.add(inner);
        sensor.add(label);
        JFrame f = Frame(sensor);
        // Making the DragListener is enough to hook it to the sensor. A drag 30 right and 10 up
        // moves the frame from (100, 100) to (130, 90).
        new DragListener(f, sensor);
        Drag(sensor, MouseEvent.BUTTON1, 150, 150, 180, 140);
        assertEquals(new Point(130, 90), f.getLocation());
        // After SetDragListeners a drag on the inner child panel moves the frame too: (-10, +10)
        // takes it to (120, 100).
        Utilities.SetDragListeners(f, sensor);
        Drag(inner, MouseEvent.BUTTON1, 200, 200, 190, 210);
        assertEquals(new Point(120, 100), f.getLocation());
        // AddDragListener hooks a single component: 10 right and 20 down takes the frame from
        // (120, 100) to (130, 120).
        Utilities.AddDragListener(f, label);
        Drag(label, MouseEvent.BUTTON1, 150, 150, 160, 170);
        assertEquals(new Point(130, 120), f.getLocation());
        // A drag with the right button leaves the frame where it was.
        Drag(label, MouseEvent.BUTTON3, 150, 150, 400, 400);
        assertEquals(new Point(130, 120), f.getLocation());
        f.dispose();
    }

    @Test
    void acceleratorAndActionKeys() throws Exception{
        AtomicInteger saves = new AtomicInteger(), prints = new AtomicInteger(), refreshes = new AtomicInteger(), acts = new AtomicInteger();
        JButton save = new JButton("Save");
        JButton act = new JButton("Act");
        JPanel panel = new JPanel();
        panel.add(save);
        panel.add(act);
        save.addActionListener(e -> saves.incrementAndGet());
        JFrame f = Frame(panel);
        // With no modifier given, the binding takes Alt. The keys are sent to act, not to save,
        // yet save fires, so the binding works anywhere in the window. Bare P must not fire print,
        // and passing 0 as the modifier binds bare F5.
        Utilities.SetAcceleratorKey(save, KeyEvent.VK_S, "save");
        Utilities.SetAcceleratorKey(panel, KeyEvent.VK_P, "print", e -> prints.incrementAndGet());
        Utilities.SetAcceleratorKey(panel, KeyEvent.VK_F5, 0, "refresh", e -> refreshes.incrementAndGet());
        // The final count of 2 shows that the listener given here runs both for F6 and for a plain
        // click on act.
        Utilities.SetActionKey(panel, act, KeyEvent.VK_F6, 0, "act", e -> acts.incrementAndGet());
        Gui.OnEdt(() -> {
            Gui.Press(act, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_S);
            Gui.Press(act, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_P);
            Gui.Press(act, 0, KeyEvent.VK_P);
            Gui.Press(act, 0, KeyEvent.VK_F5);
            Gui.Press(act, 0, KeyEvent.VK_F6);
            act.doClick();
        });
        assertEquals(1, saves.get());
        assertEquals(1, prints.get());
        assertEquals(1, refreshes.get());
        assertEquals(2, acts.get());
        f.dispose();
    }

    @Test
    void escapeClosesADialog() throws Exception{
        JDialog d = new JDialog();
        JButton b = new JButton("Close");
        d.add(b);
        // Escape pressed on the button inside the dialog must dispose the dialog, so it is no
        // longer displayable. Showing it and pressing the key happen in one event-thread block.
        Utilities.AddEscapeAcceleratorKey(d);
        Gui.OnEdt(() -> {
            d.pack();
            d.setVisible(true);
            Gui.Press(b, 0, KeyEvent.VK_ESCAPE);
        });
        assertFalse(d.isDisplayable());
    }

    @Test
    void plainInputListenerUndoesARejectedKey() throws Exception{
        JTextField field = new JTextField();
        Gui.OnEdt(() -> {
            field.setText("ab");
            // keyReleased is called by hand after the text has been changed, as a typed key would
            // leave it. The letter b is kept, and '$' is taken out with the caret put back at 2.
            Constants.plainInputListener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_B, 'b'));
            field.setText("ab$");
            Constants.plainInputListener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_4, '$'));
            assertEquals("ab", field.getText());
            assertEquals(2, field.getCaretPosition());
            field.setText("ab-");
            // A '-' is kept, and a '!' typed after it is removed.
            Constants.plainInputListener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_MINUS, '-'));
            field.setText("ab-!");
            Constants.plainInputListener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '!'));
            assertEquals("ab-", field.getText());
            JTextField filled = new JTextField("Wall");
            // keyPressed comes first here, while the text is still "Wall". The rejected '$' then
            // leaves "Wall" with the caret at its end, at 4.
            Constants.plainInputListener.keyPressed(new KeyEvent(filled, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_4, '$'));
            filled.setText("Wall$");
            Constants.plainInputListener.keyReleased(new KeyEvent(filled, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_4, '$'));
            assertEquals("Wall", filled.getText());
            assertEquals(4, filled.getCaretPosition());
        });
    }

    @Test
    void findingComponents(){
        JPanel root = new JPanel(null);
        JPanel inner = new JPanel(null);
        JButton ok = new JButton("OK");
        JLabel total = new JLabel("0");
        total.setName("total");
        root.add(new JLabel("Heading"));
        root.add(inner);
        inner.add(new JTextField());
        inner.add(ok);
        root.add(total);
        // The search by class finds a button nested inside a child panel and gives null when no
        // component has the class.
        assertSame(ok, Utilities.FindComponent(JButton.class, root));
        assertNull(Utilities.FindComponent(JFrame.class, root));
        ComponentLocation cl = new ComponentLocation();
        // The name matches a button's text ("OK") as well as a component name ("total").
        // ComponentLocation gets the container holding the match and the match's index in it: OK
        // is child 1 of inner, and total is child 2 of root.
        assertTrue(Utilities.FindComponent(cl, null, root, "OK", 0));
        assertTrue(cl.found);
        assertSame(inner, cl.container);
        assertEquals(1, cl.position);
        assertTrue(Utilities.FindComponent(cl, null, root, "total", 0));
        assertSame(root, cl.container);
        assertEquals(2, cl.position);
        // A miss returns false and clears the found flag that the previous search left true.
        assertFalse(Utilities.FindComponent(cl, null, root, "Cancel", 0));
        assertFalse(cl.found);
        // With a null layout the bounds are set by hand. (50, 80) falls inside total's box of x 10
        // to 110 and y 70 to 90, and (200, 200) falls inside no child.
        inner.setBounds(10, 10, 100, 50);
        total.setBounds(10, 70, 100, 20);
        assertSame(total, Utilities.FindComponentAt(root, 50, 80));
        assertNull(Utilities.FindComponentAt(root, 200, 200));
        // No LWindow holds ok yet, so null is returned. Once root is put into one, that window is
        // found from the deeply nested button.
        assertNull(Utilities.GetParentLWindow(ok));
        LWindow window = new LWindow();
        window.add(root);
        assertSame(window, Utilities.GetParentLWindow(ok));
    }

    /**
     * A JWindow subclass named LWindow, for GetParentLWindow to find.
     */
    static class LWindow extends JWindow{
    }

    @Test
    void componentHousekeeping() throws Exception{
        JPanel root = new JPanel();
        JPanel inner = new JPanel();
        JButton ok = new JButton("OK");
        JTextField field = new JTextField();
        JLabel label = new JLabel();
        root.add(inner);
        inner.add(ok);
        root.add(field);
        root.add(label);
        Utilities.SetText(label, "Total");
        Utilities.SetText(field, "12");
        assertEquals("Total", label.getText());
        assertEquals("12", field.getText());
        // StringWidth must agree with the metrics of the component's own font.
        assertEquals(label.getFontMetrics(label.getFont()).stringWidth("Total"), Utilities.StringWidth("Total", label));
        // Disabling and enabling reach every level, from root itself down to the button inside
        // inner.
        Utilities.SetEnabledAllComponents(root, false);
        assertFalse(root.isEnabled() || inner.isEnabled() || ok.isEnabled() || field.isEnabled() || label.isEnabled());
        Utilities.SetEnabledAllComponents(root, true);
        assertTrue(root.isEnabled() && inner.isEnabled() && ok.isEnabled() && field.isEnabled() && label.isEnabled());
        ok.addActionListener(e -> {});
        ok.addKeyListener(new KeyAdapter(){});
        ok.addMouseMotionListener(new MouseAdapter(){});
        ComponentListener moved = new ComponentAdapter(){};
        ok.addComponentListener(moved);
        // Together the calls must remove every kind of listener. That includes the mouse listener
        // that JButton's look and feel installs, since the mouse count must also come to 0.
        Utilities.RemoveButtonActionListeners(ok);
        Utilities.RemoveComponentListeners(ok);
        Utilities.RemoveComponentListeners(ok, new ComponentListener[]{moved});
        assertEquals(0, ok.getActionListeners().length + ok.getKeyListeners().length + ok.getMouseListeners().length + ok.getMouseMotionListeners().length + ok.getComponentListeners().length);
        JWindow w = new JWindow();
        w.addWindowListener(new WindowAdapter(){});
        Utilities.RemoveWindowListeners(w);
        assertEquals(0, w.getWindowListeners().length);
        field.addKeyListener(new KeyAdapter(){});
        // RemoveAll empties root and also strips the listeners from the removed children, as
        // field's key listener count shows.
        Utilities.RemoveAll(root);
        assertEquals(0, root.getComponentCount());
        assertEquals(0, field.getKeyListeners().length);
    }

    @Test
    void justifyingTextPadsItsSpacesToTheWidth(){
        JLabel c = new JLabel();
        c.setFont(new Font("Dialog", Font.PLAIN, 12));
        FontMetrics fm = c.getFontMetrics(c.getFont());
        String s = "one two three";
        int space = fm.charWidth(' ');
        // The target is the natural width plus 4 spaces, which the 2 gaps in "one two three" have
        // to take up. The result must be exactly that wide and collapse back to s.
        int width = fm.stringWidth(s) + 4 * space;
        String justified = Utilities.JustifyText(s, fm, width);
        assertEquals(width, fm.stringWidth(justified));
        assertEquals(s, justified.replaceAll(" +", " "));
        assertEquals(justified, Utilities.JustifyText(s, c, width));
        // A single word has no gap to widen and comes back as it is.
        assertEquals("one", Utilities.JustifyText("one", fm, width));
        // Text that is 20 spaces short of the width, or already wider than it, also comes back
        // unchanged.
        assertEquals(s, Utilities.JustifyText(s, fm, fm.stringWidth(s) + 20 * space));
        assertEquals(s, Utilities.JustifyText(s, fm, fm.stringWidth(s) - 2 * space));
        assertEquals(s, Utilities.JustifyText(s, c, fm.stringWidth(s) - 2 * space, false, false, false));
        // The flag in second place sets the component's font to bold, and the result is then
        // measured with bold metrics, within one bold space of the width.
        String bold = Utilities.JustifyText(s, c, width, false, true, false);
        assertTrue(c.getFont().isBold());
        FontMetrics boldMetrics = c.getFontMetrics(c.getFont());
        assertTrue(Math.abs(width - boldMetrics.stringWidth(bold)) <= boldMetrics.charWidth(' '));
    }

    @Test
    void cursorsAndTransparency() throws Exception{
        JButton b = new JButton("Wait");
        JPanel panel = new JPanel();
        JPanel sub = new JPanel();
        panel.add(b);
        panel.add(sub);
        JFrame f = Frame(panel);
        // Setting the wait cursor on the button changes the cursor of the frame that holds it.
        Utilities.SetWaitCursor(b);
        assertEquals(Constants.waitCursor, f.getCursor());
        Utilities.SetDefaultCursor(b);
        assertEquals(Constants.defaultCursor, f.getCursor());
        // WaitCursor is handed no component, yet it changes this frame's cursor and records the
        // state in waitCursorOn.
        Utilities.WaitCursor();
        assertTrue(Utilities.waitCursorOn);
        assertEquals(java.awt.Cursor.WAIT_CURSOR, f.getCursor().getType());
        Utilities.DefaultCursor();
        assertFalse(Utilities.waitCursorOn);
        assertEquals(java.awt.Cursor.DEFAULT_CURSOR, f.getCursor().getType());
        JWindow w = new JWindow();
        // The factor is scaled to an alpha from 0 to 255 and rounded: 0.5 × 255 = 127.5 gives 128,
        // and 0.25 × 255 = 63.75 gives 64.
        Utilities.SetTransparency(w, 0.5f);
        assertEquals(128, w.getBackground().getAlpha());
        JDialog d = new JDialog();
        // The dialog is made undecorated before it is given a translucent background, as AWT
        // requires for a window.
        d.setUndecorated(true);
        Utilities.SetTransparency(d, 0.25f);
        assertEquals(64, d.getBackground().getAlpha());
        Utilities.SetTransparency(b, 0.5f);
        assertEquals(128, b.getBackground().getAlpha());
        // With false only panel changes and sub keeps alpha 255. With true the alpha is also
        // carried to the children.
        Utilities.SetTransparency(panel, 0.5f, false);
        assertEquals(255, sub.getBackground().getAlpha());
        Utilities.SetTransparency(panel, 0.5f, true);
        assertEquals(128, panel.getBackground().getAlpha());
        assertEquals(128, sub.getBackground().getAlpha());
        f.dispose();
    }
}
