package Common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JEditorPane;

/**
 * An extension of JEditorPane that paints a rounded, optionally semi-transparent background.
 *
 */

public class RoundedJPanel extends JEditorPane {
  int xpos;
  int ypos;
  int width;
  int depth;
  int opaqueness =255;
  public Color frame;
  public Color bgd = Color.white;
  public Color fgd = Color.black;
  public String text = null;

  {
    // Not opaque, so paint can draw the pane's own text over the rounded background.
    setOpaque(false);
  }

  /**
   * Constructor 
   */
  public RoundedJPanel() {
  }

  /**
   * Constructor
   * @param c - the Color
   */
  public RoundedJPanel(Color c) {
    frame = c;
  }

  /**
   * Constructor
   * @param c - the Color
   * @param opacity - the level of opacity
   */
  public RoundedJPanel(Color c, int opacity) {
    // opacity must be 0-255, or Color throws IllegalArgumentException. It is kept for SetColours.
    frame = new Color(c.getRed(), c.getGreen(), c.getBlue(), opacity );
    opaqueness = opacity;
  }

  /**
   * Constructor
   * @param title - the title
   * @param height - the height
   * @param frame - the frame colour
   * @param textColour - the foreground colour
   */
  public RoundedJPanel(String title, int height, Color frame, Color textColour) {
    text = title;
    this.frame = frame;
    fgd = textColour;
    depth = height;
  }

  /**
   * Constructor
   * @param x - the xPos
   * @param y - the yPos
   * @param w - the width
   * @param d - the depth
   * @param c - the frame colour
   */
  public RoundedJPanel(int x, int y, int w, int d, Color c) {
    xpos = x;
    ypos = y;
    width = w;
    depth = d;
    frame = c;

    setBounds(x, y, w, d);
    // With no layout manager, children keep the bounds they are given.
    setLayout(null);
    setVisible(true);
  }

  /**
   * Constructor
   * @param w  - the width
   * @param d - the depth
   * @param f - the foreground colour
   * @param b - the background colour
   * @param fr - the frame colour
   */
  public RoundedJPanel(int w,
                       int d, Color f, Color b, Color fr) {
    xpos = 0;
    ypos = 0;
    width = w;
    depth = d;
    fgd = f;
    bgd = b;
    frame = fr;
    this.setPreferredSize(new Dimension(w, d));
    setLayout(null);
    setVisible(true);
  }

  public Component add(Component c) {
    return super.add(c);
  }
  
  /**
   * Allows control of the background and foreground colours
   * @param back
   * @param fore
   */
  public void SetColours(Color back, Color fore){
    // The alpha of the passed colours is ignored and replaced by opaqueness. For example, opacity
    // 128 makes both colours about half transparent.
    bgd = new Color(back.getRed(), back.getGreen(), back.getBlue(),opaqueness);
    fgd = new Color(fore.getRed(), fore.getGreen(), fore.getBlue(),opaqueness);
  }
  
  /**
   * Stores the text in the text field and shows it in the pane
   * @param t
   */
  public void SetText(String t){
    text = t;
    setText(t);
  }

  /**
   * Standard paint method, here it is overridden to produce a rounded panel
   * @param g - a Graphics object
   */
  public void paint(Graphics g) {
    int arc = 30;
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    g2.setColor(bgd);
    // The 3 px inset keeps the right and bottom edges of the 3 px outline inside the component.
    g2.fillRoundRect(0, 0, this.getWidth()- 3, this.getHeight() - 3, arc, arc);

    g2.setStroke(new BasicStroke(3.0f));
    g2.setColor(frame);
    g2.drawRoundRect(0, 0, this.getWidth()- 3, this.getHeight() - 3, arc, arc);

    // The pane is not opaque, so its own text, border and child components are painted over the
    // rounded shape.
    super.paint(g);
  }
}
