package Common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

/**
 * A rounded Button - this has a semi-transparent background and can draw text
 * onto an image provided by the constructor.
 *
 */

public class RoundedButton extends JButton {
    int width = 96;
    int height = 36;
    String text;
    Font textFont;
    Color textColour;
    Color sbg;
    Color ebg;
    public BufferedImage bim;

    /**
     * Constructor
     * @param w - the width of the button
     * @param h - the height
     * @param t - the text
     * @param font - the font
     * @param tc - the colour of the text
     * @param sb - start colour of gradient
     * @param eb - the end colour of the gradient
     */
    public RoundedButton(int w, int h, String t, Font font, Color tc, Color sb, Color eb) {
        width = w;
        height = h;
        text = t;
        textFont = font;
        textColour = tc;
        sbg = sb;
        ebg = eb;
        // The preferred size lets layout managers give the button exactly the size of its painted
        // image.
        this.setPreferredSize(new Dimension(w, h));
        Init();
    }

    /**
     * Constructor
     * @param image - a BufferedImage
     * @param t - the text
     * @param f - the font
     * @param tc - the colour of the text
     */
    public RoundedButton(BufferedImage image, String t, Font f, Color tc) {
        text = t;
        textColour = tc;
        textFont = f;
        width = image.getWidth();
        height = image.getHeight();
        Init(image);
        // Only the current size is set, not the preferred size, so a layout manager may still
        // resize the button.
        this.setSize(image.getWidth(), image.getHeight());
    }

    /**
     * Constructor
     * @param w - the width of the button
     * @param h - the height
     * @param image - a BufferedImage
     * @param t _ the text
     * @param f - the font
     * @param tc _ the colour of the text
     */
    public RoundedButton(int w, int h, BufferedImage image, String t, Font f, Color tc) {
        width = w;
        height = h;
        text = t;
        textColour = tc;
        textFont = f;
        Init(image);
        this.setPreferredSize(new Dimension(w, h));
    }

    /**
     * @return -BufferedImage
     */
    public BufferedImage GetImage() {
        return bim;
    }

    /**
     * Initialises the RoundedButton
     */
    public void Init() {
        // Registering even an empty listener enables mouse events, so processMouseEvent receives
        // them.
        MouseListener ml = new MouseAdapter() {
        };
        this.addMouseListener(ml);
        // ARGB keeps the corners outside the rounded shape transparent. width and height must be
        // positive, or BufferedImage throws IllegalArgumentException.
        bim = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        paintImage(bim.getGraphics());
    }

    /**
     * Initialises the RoundedButton
     * @param image
     */
    public void Init(BufferedImage image) {
        MouseListener ml = new MouseAdapter() {
        };
        this.addMouseListener(ml);
        bim = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = bim.createGraphics();
        // This stretches the source image to the button size. For example, a 150x50 image drawn at
        // 75x25 gives a scale of 0.5, 0.5.
        g2.scale((double) width / image.getWidth(), (double) height / image.getHeight());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.drawImage(image, 0, 0, null);
        g2.dispose();

        // A fresh Graphics without the scale, so text is drawn at button pixel size rather than
        // scaled with the image.
        g2 = bim.createGraphics();
        g2.setFont(textFont);
        g2.setColor(textColour);
        FontMetrics fm = g2.getFontMetrics();
        Rectangle2D rect = fm.getStringBounds(text, g2);
       
        // Centred horizontally: width 75 and text width 35 give x = 20. Vertically, height 25,
        // text height 16 and descent 4 give y = 25 - 8 - 4 = 13.
        g2.drawString(text, (int) (bim.getWidth() - rect.getWidth()) / 2,
                      (int)((bim.getHeight() - (rect.getHeight()/2) - fm.getDescent())));
        g2.dispose();
    }

    /**
     * Process mouse events. A click calls processClick(); all other events are ignored.
     * @param me - the mouse event
     */
    protected void processMouseEvent(MouseEvent me) {
        // super is not called, so no mouse listener on this button, including the look-and-feel's,
        // receives any event. Mouse presses never fire action listeners.
        if (me.getID() == MouseEvent.MOUSE_CLICKED) {
            processClick();
        }
    }

    /**
     * Hook for subclasses. It runs on every mouse click and does nothing by default.
     */
    public void processClick() {
    }


    /**
     * Standard JComponent method
     * @param g - graphics component
     */
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Standard JComponent method - here overridden to paint the image
     * created by paintImage()
     * @param g - graphics component
     */
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        // Only the prebuilt image is drawn. The look-and-feel's button background and text are
        // never painted.
        g2.drawImage(bim, 0, 0, null);
        g2.dispose();
    }

    /**
     * Creates a rounded shape and fills it with the background gradient,
     * adds a highlight, then writes the text.
     * @param g
     */
    public void paintImage(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // Vertical gradient from sbg at the top to ebg at the bottom.
        GradientPaint gp = new GradientPaint(0, 0, sbg, 0, height, ebg);
        g2.setPaint(gp);
        g2.fillRoundRect(0, 0, width, height, 20, 20);

        // Both ends share one colour, so the highlight is a flat white with alpha 80 of 255.
        gp = new GradientPaint(0, 0, new Color(250, 250, 250, 80), 0, height, new Color(250, 250, 250, 80));
        g2.setPaint(gp);
        // The highlight strip is inset 5 px on each side and is 15 px tall; a 96 px button gives
        // an 86 px strip.
        g2.fillRoundRect(5, 0, width - 10, 15, 20, 20);

        g2.setFont(textFont);
        FontMetrics fm = g2.getFontMetrics();
        Rectangle2D rect = fm.getStringBounds(text, g2);
        g2.setColor(textColour);
        // Baseline example: height 36, ascent 12 and descent 3 give y = 36 - 15/2 = 29 with
        // integer division.
        g2.drawString(text, (int)(width - rect.getWidth()) / 2, height - (fm.getAscent() + fm.getDescent()) / 2);
        g2.dispose();
    }
}
