/*
 * Shows one shared line of text in a borderless, always-on-top window, by default at the top-right
 * of the screen. The window, panel and text field are static, so every instance and every static
 * call works on the same pop-up. The constructor lays them out and must run before Show for the
 * text to appear. dispose empties the window until a new instance is built.
 */
package Common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class Notification{
    
    static JWindow window=new JWindow();
    static RoundedJPanel roundedPanel=new RoundedJPanel(new Color(225,225,0),200);
    static JTextField textField=new JTextField();
    static int width=400;
    static int height=50;
    
    static Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();

    public void dispose(){
        window.getContentPane().removeAll();
        window.dispose();
    }
    
    public Notification(){
        window.setLayout(new BorderLayout());
        // The window is 400 wide and 50 high, flush with the right edge and 20 pixels down.
        // screenSize is read once, when the class loads.
        window.setBounds(screenSize.width-width,20,width, height);
        window.setAlwaysOnTop(true);
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        textField.setForeground(Color.red);
        textField.setOpaque(true);
        textField.setBorder(null);
        roundedPanel.setAlignmentY(0.5f);
        roundedPanel.setLayout(new BorderLayout());
        roundedPanel.add(textField);
        window.add(roundedPanel);
    }
    
    public static void SetBackgroundColour(Color col){
        window.setBackground(col);
        roundedPanel.bgd=col;
        textField.setBackground(col);
    }

    public static void Show(String message){
        Show(message,0);
    }
    
    public static void Show(String message,int xpos, int ypos){
        textField.setText(message);
        window.setLocation(xpos, ypos);
        window.setVisible(true);
    }
    /**
     * Sleeps on the calling thread for duration seconds, then hides the window, even if the sleep
     * is interrupted. A duration of zero or less leaves the window shown until Hide is called.
     */
    public static void Show(String message,int duration){
        textField.setText(message);
        window.setVisible(true);
        if(duration>0){
            try{
                Thread.sleep(1000*duration);
            }
            catch(Exception e){
            }
            finally{
                window.setVisible(false);
            }
        }
    }
    
    public static void Hide(){
        window.setVisible(false);
    }
}
