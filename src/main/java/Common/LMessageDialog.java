/*
 * Shows a borderless, always-on-top message box with an optional icon, an HTML-formatted message
 * and three buttons: Cancel, Option and OK. Clicking a button, or typing Escape, Space or Enter,
 * records the choice in ok and chosenOption and then disposes the dialog. The dispose override
 * also unregisters the key listener. For a modal dialog, setVisible(true) returns once dispose has
 * run, so a caller can read the two fields afterwards. SetText and SetIcon fill in the content
 * after construction.
 */
package Common;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class LMessageDialog extends JDialog{

    /**
     * ok is true only after OK or Enter. If the dialog is disposed without a button or key, ok
     * keeps its initial true and chosenOption its initial 0.
     */
    boolean ok=true;
    /**
     * Records which choice closed the dialog: 0 for OK (Enter), 1 for Option (Space), 2 for Cancel
     * (Escape).
     */
    int chosenOption=0;
    JButton cancelButton;
    JButton optionButton;
    JButton okButton2;
    Font buttonFont=new Font("Helvetica",Font.BOLD,12);
    /**
     * Fill colour for the message area, used by initComponents. Field initialisers run before the
     * constructor body, so it is already set when initComponents reads it.
     */
    Color defaultBGD=new Color(206,178,59);

    public LMessageDialog(Component parent, boolean modal,String title){
        // The dialog has no owner frame; parent is used only to position it.
        super((JFrame)null,modal);
        setTitle(title);
        if(!modal)
            setModalityType(Dialog.ModalityType.MODELESS);
        // This must come before pack makes the dialog displayable. A window background with
        // transparency is also only allowed once the window is undecorated.
        setUndecorated(true);
        // Builds messagePane and buttonPanel, which the drag listener and the button code below
        // use, so it has to run first.
        initComponents();
        Utilities.AddDragListener(this, messagePane);
        // This listener is application-wide: a key typed in any window of the application reaches
        // it, not only keys typed in this dialog. dispose removes it.
        Toolkit.getDefaultToolkit().addAWTEventListener(keyListener, AWTEvent.KEY_EVENT_MASK);
        
        setBackground(Constants.transparentColour);
        getContentPane().setBackground(Constants.transparentColour);
        // Alpha 0 makes the icon strip fully transparent.
        topPanel.setBackground(new Color(255,255,255,0));
            // Each button records its code and then disposes, using the same codes the key
            // listener uses for Escape, Space and Enter.
            cancelButton=new RoundedButton(75,25,Constants.redButtonImage,"Cancel",buttonFont,Color.black){
            @Override
            public void processClick(){
                ok=false;
                chosenOption=2;
                dispose();
            }
        };
                
        optionButton=new RoundedButton(75,25,Constants.blueButtonImage,"Option",buttonFont,Color.black){
            @Override
            public void processClick(){
                ok=false;
                chosenOption=1;
                dispose();
            }
        };
        okButton2=new RoundedButton(75,25,Constants.greenButtonImage,"OK",buttonFont,Color.black){
            @Override
            public void processClick(){
                ok=true;
                chosenOption=0;
                dispose();
            }
        };
        // buttonPanel's centred FlowLayout shows the buttons left to right in the order they are
        // added.
        buttonPanel.add(cancelButton);
        buttonPanel.add(optionButton);
        buttonPanel.add(okButton2);
         Utilities.SetLocationRelativeTo(parent
            ,this);
        messagePane.setAlignmentY(0.5f);
        // pack sizes the dialog from the 500 by 300 preferred size set in initComponents.
        pack();
    }
    
    /////////////////////////////////////////////////////////////////////////////
    //  Listeners                                                  
    
    AWTEventListener keyListener=new AWTEventListener(){
        // Only KEY_TYPED events are handled. The typed character is compared with VK constants
        // whose values equal those characters: 32 for space, 10 for Enter and 27 for Escape. Any
        // other key falls to the empty default and leaves the dialog open.
        public void eventDispatched(AWTEvent evt){
            if(evt.getID()!=KeyEvent.KEY_TYPED)return;
            KeyEvent ke=(KeyEvent)evt;
            int k=ke.getKeyChar();
            // As with the buttons, only Enter (OK) leaves ok true.
            switch(k){
                case KeyEvent.VK_SPACE:
                    ok=false;
                    chosenOption=1;
                    dispose();
                    break;
                case KeyEvent.VK_ENTER:
                    ok=true;
                    chosenOption=0;
                    dispose();
                    break;
                case KeyEvent.VK_ESCAPE:
                    ok=false;
                    chosenOption=2;
                    dispose();
                    break;
                default:
            }
        }
    };

    
    /////////////////////////////////////////////////////////////////////////////
    // Component Painters                               
    
    public void paintComponent(Component c, Graphics g){
        // This is not a Swing override; it only forwards painting to the given component.
        c.paint(g);
    }
    
    @Override
    public void setVisible(boolean mode){
        super.setVisible(mode);
    }

    @Override
    public void dispose(){
        // Removing the listener first stops later keystrokes in other windows from changing ok and
        // chosenOption or disposing this dialog again.
        Toolkit.getDefaultToolkit().removeAWTEventListener(keyListener);
        super.dispose();
    }
        
    /////////////////////////////////////////////////////////////////////////////
    // Getters and Setters                               
    
    @Override
    public int getWidth(){
        // Width and height come from the preferred size, not the current bounds, so even before
        // pack they read 500 by 300.
        return getPreferredSize().width;
    }
    @Override
    public int getHeight(){
        return getPreferredSize().height;
    }
    
    /////////////////////////////////////////////////////////////////////////////
    // Non Automatic Initialisation                                            
    
    public void SetText(String text){
        // The text is inserted into the HTML unescaped, so markup in it is rendered. For example,
        // "Saved<br>Done" shows as two centred lines.
        messagePane.setText("<html><p style=\"text-align: center;\"><center><span style=\"color: #740015; font-family: Bookman Old Style; font-weight: bold; font-size: 14\">"+text+"</span></center></p></html>");
    }
    public void SetIcon(Icon icon){
        iconLabel.setIcon(icon);
    }

    /////////////////////////////////////////////////////////////////////////////
    // Automatic Initialisation                                            
    
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonPanel = new javax.swing.JPanel();
        centrePanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        messagePane = new Common.RoundedLabel();
        topPanel = new javax.swing.JPanel();
        iconLabel = new javax.swing.JLabel();

        // APPLICATION_EXCLUDE keeps this dialog usable while another application-modal dialog is
        // showing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setPreferredSize(new java.awt.Dimension(500, 300));
        setResizable(false);

        buttonPanel.setBackground(new java.awt.Color(255, 255, 204, 0));
        buttonPanel.setAlignmentX(1.0F);
        buttonPanel.setMinimumSize(new java.awt.Dimension(135, 40));
        // BorderLayout stretches the SOUTH panel across the full dialog width, so only the
        // 40-pixel height counts here.
        buttonPanel.setPreferredSize(new java.awt.Dimension(0, 40));
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));
        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        centrePanel.setLayout(new java.awt.BorderLayout());

        centrePanel.setBackground(new java.awt.Color(255, 255, 204, 0));
        scrollPane.setBorder(null);
        // Not opaque, so the transparent dialog shows in the message pane's rounded corners.
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);

        messagePane.SetColours(defaultBGD, Color.red);
        messagePane.setBorder(null);
        messagePane.setHorizontalAlignment(SwingConstants.CENTER);
        messagePane.setForeground(java.awt.Color.red);
        // Placeholder text, replaced by SetText.
        messagePane.setText("<html>How About we talk<br>This and That");

        scrollPane.setViewportView(messagePane);

        centrePanel.add(scrollPane, java.awt.BorderLayout.CENTER);

        // As with the button panel, NORTH is stretched to full width, so only the 32-pixel height,
        // matching the icon, matters.
        topPanel.setPreferredSize(new java.awt.Dimension(0, 32));
        topPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        iconLabel.setPreferredSize(new java.awt.Dimension(32, 32));
        topPanel.add(iconLabel);

        centrePanel.add(topPanel, java.awt.BorderLayout.NORTH);

        getContentPane().add(centrePanel, java.awt.BorderLayout.CENTER);

        messagePane.requestFocusInWindow();
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel centrePanel;
    public javax.swing.JLabel iconLabel;
    public Common.RoundedLabel messagePane;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JPanel topPanel;
    // End of variables declaration//GEN-END:variables

}
