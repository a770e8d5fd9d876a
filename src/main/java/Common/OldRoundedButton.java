/*
 * A JButton that paints itself and reports clicks only through processClick, which callers
 * override. The constructors fill in the size, colour, font and text fields and then call Init.
 * paintComponent uses buttonType to choose between a rounded rectangle with a grey shadow and
 * centred text, and the image loaded by the file constructor. Painting enlarges the button to fit
 * its text.
 */
package Common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

public class OldRoundedButton extends JButton{
    public Border border=null;
    /**
     * width and depth are the size of the painted rectangle; paintComponent only ever raises them
     * to fit the text.
     */
    int xpos,ypos,width,depth;
    /**
     * Alpha (0 to 255) that SetColours applies to both colours.
     */
    int opaqueness=255;
    int arc=15;
    int borderWidth=1;
    int buttonType=1;
    int standardButton=1;
    int imageButton=2;
    public Color frame=Color.lightGray;
    public Color bgd=Color.white;
    public Color fgd=Color.black;
    public Font font=new Font("Garamond",Font.BOLD,14);
    public String text=null;
    public ImageIcon imageIcon;
 
     public OldRoundedButton(){
        Init();
    }
    public OldRoundedButton(String buttonText){
        text=buttonText;
        Init();
    }
    public OldRoundedButton(String buttonFile,String buttonText){

        try{
            // The image is loaded from the classpath relative to this class. If loading fails, the
            // error goes to LMessage.ExceptionError and imageIcon stays null.
            imageIcon=new ImageIcon(ImageIO.read(getClass().getResource(buttonFile)));
        }
        catch(Exception e){
            LMessage.ExceptionError("OldRoundedButton " + buttonFile, e);
        }
        setIcon(imageIcon);
        text=buttonText;
        Init();
        // Must come after Init, which resets buttonType to standardButton.
        buttonType=imageButton;
        setSize(90,36);
        setVisible(true);
    }
    public OldRoundedButton(int w, int h,String buttonText){
        width=w;
        depth=h;
        text=buttonText;
        Init();
    }

    public OldRoundedButton(int w, int h, Color textColour, String buttonText){
        width=w;
        depth=h;
        fgd=textColour;
        text=buttonText;
        Init();
    }
    public OldRoundedButton(Color c){
        frame=c;
        Init();
    }
    public OldRoundedButton(Color c,int opacity){
        // opacity must be 0 to 255, or the Color constructor throws IllegalArgumentException.
        frame=new Color(c.getRed(),c.getGreen(),c.getBlue(),opacity);
        opaqueness=opacity;
        Init();
    }
    public OldRoundedButton(String title,int height,Color frame,Color textColour){
        text=title;
        this.frame=frame;
        fgd=textColour;
        depth=height;
        Init();
    }
    public OldRoundedButton(int x,int y,int w,int d,Color c){
        xpos=x;
        ypos=y;
        width=w;
        depth=d;
        frame=c;
        setBounds(x,y,w,d);
        setLayout(null);
        Init();
        setVisible(true);
    }
    /**
     * Here the first colour is the text colour and the second the background; the next two
     * constructors take them in the opposite order.
     */
    public OldRoundedButton(int w, int d,Color f,Color b,Color fr){
        xpos=0;
        ypos=0;
        width=w;
        depth=d;
        fgd=f;
        bgd=b;
        frame=fr;
        setPreferredSize(new Dimension(w,d));
        setLayout(null);
        Init();
        setVisible(true);
    }
    public OldRoundedButton(int w, int d,Color b,Color f,Color fr,String text){
        xpos=0;
        ypos=0;
        width=w;
        depth=d;
        fgd=f;
        bgd=b;
        frame=fr;
        this.text=text;
        setPreferredSize(new Dimension(w,d));
        setLayout(null);
        setOpaque(false);
        Init();
        setVisible(true);
    }
    public OldRoundedButton(int w, int d,Color b,Color f, Font font,String text){
        xpos=0;
        ypos=0;
        width=w;
        depth=d;
        fgd=f;
        bgd=b;
        this.font=font;
        this.text=text;
        setPreferredSize(new Dimension(w,d));
        setLayout(null);
        setOpaque(false);
        Init();
        setVisible(true);
    }
    public void Init(){
        // Registering a listener, even an empty one, enables mouse events, so processMouseEvent
        // receives them.
        addMouseListener(new MouseAdapter() { });
        buttonType=standardButton;
        border=BorderFactory.createLineBorder(frame,1);
    }
    @Override
    public Component add(Component c){
        return super.add(c);
    }
    /**
     * Does not call super, so mouse listeners and the button model see no mouse events. Only
     * MOUSE_CLICKED, sent when press and release happen without the mouse moving, reaches
     * processClick.
     */
    protected void processMouseEvent(MouseEvent me) {
        if(me.getID()==MouseEvent.MOUSE_CLICKED){
            processClick();
        }
    }
   public void processClick(){
    }
    public void SetColours(Color back,Color fore){
        // Both colours take the alpha stored in opaqueness; frame keeps its own alpha.
        bgd=new Color(back.getRed(),back.getGreen(),back.getBlue(),opaqueness);
        fgd=new Color(fore.getRed(),fore.getGreen(),fore.getBlue(),opaqueness);
    }
    public void SetBorder(Border border,int width){
        this.border=border;
        borderWidth=width;
    }
    public void SetText(String text){
        this.text=text;
        repaint();
    }
    @Override
    public void paintComponent(Graphics g) {
        System.out.println("Button type="+text);
        if(buttonType==standardButton){

            Graphics2D g2=(Graphics2D)g;
            g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setFont(font);
            FontMetrics fm=g2.getFontMetrics();

            Rectangle2D rect=fm.getStringBounds(text==null?"":text, g2);

            // Example: text measuring 60 by 17 on a button built at 0 by 0 gives width 80 and
            // depth 27. setSize then adds borderWidth on each side, giving 82 by 29.
            width=Math.max(width,(int)(rect.getWidth()+20));
            depth=Math.max(depth,(int)(rect.getHeight()+10));

            setSize(width+borderWidth*2,depth+borderWidth*2);
            g2.setColor(Color.gray);
            // A grey fill offset one pixel down and right, then covered by the background fill,
            // leaves a one-pixel shadow along the right and bottom edges.
            g2.fillRoundRect(1,1,width,depth,arc,arc);
            g2.setColor(bgd);
            g2.fillRoundRect(0,0,width,depth,arc,arc);
            if(text!=null){
                g2.setColor(fgd);
                // x is half the spare width. The baseline is half of depth plus text height, less
                // the descent: with depth 27, height 17 and descent 4, y is 22 - 4 = 18.
                g2.drawString(text,(int) ((width-rect.getWidth())/2),(int)(depth+rect.getHeight())/2 - fm.getDescent());
            }
        }
        // A button whose image could not be read paints nothing.
        if(buttonType==imageButton && imageIcon!=null){
           imageIcon.paintIcon(this, g, 0, 0);
        }
    }
    
   }
