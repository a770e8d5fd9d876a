package Common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * An extension of JLabel - this has a rounded, optionally semi-transparent background
 * and border.
 *
 */
public class RoundedLabel extends JLabel {
  int xpos;
  int ypos;
  int width;
  int depth;
  int opaqueness = 255;
  public Color frame;
  public Color bgd = Color.white;
  public Color fgd = Color.black;
  public String text = null;
  public Font font = new Font("SansSerif", Font.PLAIN,12);

  /**
   * Constructor
   */
  public RoundedLabel() {
  }

  /**
   * Constructor
   * @param c - the Color
   */
  public RoundedLabel(Color c) {
    frame = c;
  }

  /**
   * Constructor
   * @param c - the Color
   * @param opacity - the level of opacity
   */
  public RoundedLabel(Color c, int opacity) {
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
  public RoundedLabel(String title, int height, Color frame, Color textColour) {
    text = title;
    this.frame = frame;
    fgd = textColour;
    depth = height;
  }

  public RoundedLabel(int x, int y, int w, int d, Color c) {
    xpos = x;
    ypos = y;
    width = w;
    depth = d;
    frame = c;

    setBounds(x, y, w, d);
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
  public RoundedLabel(int w,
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

  public void SetColours(Color back, Color fore){
    // The alpha of the passed colours is replaced by opaqueness, so the label's translucency is
    // set only by the constructor.
    bgd = new Color(back.getRed(), back.getGreen(), back.getBlue(),opaqueness);
    fgd = new Color(fore.getRed(), fore.getGreen(), fore.getBlue(),opaqueness);
  }

  public void SetText(String t){
    text = t;
    // This keeps the field and the label's displayed text in step.
    this.setText(t);
  }
  
  public void SetFont(Font f){
    font = f;
    // Painting uses getFont(), so the label's font is set too.
    setFont(f);
  }

  /**
   * Standard JComponent overridden method, here it paints a rounded background
   * and border before the label itself.
   * @param g - graphics context
   */
  public void paintComponent(Graphics g) {
    int arc = 30;
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // The label is not opaque, so the parent's paint shows in the corners outside the rounded fill.

    g2.setColor(bgd);
    g2.fillRoundRect(0, 0, this.getWidth(), this.getHeight(), arc, arc);

    g2.setColor(fgd);
    g2.setStroke(new BasicStroke(2.0f));
    // The 2 px inset keeps the right and bottom edges of the 2 px outline inside the component.
    g2.drawRoundRect(0, 0, this.getWidth()- 2, this.getHeight() - 2, arc, arc);

    g2.setFont(this.getFont());
    // The label text and icon are drawn after the rounded background. JLabel is non-opaque by
    // default, so its UI does not fill over that background.
    super.paintComponent(g2);
    g2.dispose();
  }
}
