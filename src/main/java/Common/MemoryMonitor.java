/*
 * Shows the JVM's heap figures in megabytes, plus the Java version, in a small frame near the
 * bottom-right of the screen. The constructor builds the labels, sets the version text and calls
 * StartMonitor. StartMonitor positions and shows the frame, then starts a thread that refreshes
 * the four memory labels immediately and then every Constants.memoryCheckInterval seconds. The
 * thread runs until dispose clears the shared volatile flag state.
 */
package Common;

import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MemoryMonitor extends javax.swing.JFrame {

    Thread monitorThread;
    /**
     * Written by dispose on the event thread and read by the monitor thread, hence volatile. Once
     * it is false, the loop ends after its current sleep, so the thread can outlive the window by
     * up to one interval.
     */
    volatile boolean state=true;
    /**
     * Lets the first pass skip the sleep, so real figures appear as soon as the window opens. Only
     * the monitor thread reads or writes it.
     */
    boolean inited=false;
    
    public MemoryMonitor() {
        initComponents();
        // Shows the runtime version and the class file version, joined by two colons.
        javaVersion.setText(System.getProperties().getProperty("java.version")+"::"+System.getProperties().getProperty("java.class.version"));
        StartMonitor();
    }
    
    public void StartMonitor(){
    
            // The right edge sits 50 pixels from the screen's right and the bottom 40 pixels above
            // the screen's bottom. On a 1920 by 1080 screen with the packed 250 by 200 frame, that
            // puts the top-left at x 1620, y 840.
            setLocation(Toolkit.getDefaultToolkit().getScreenSize().width-getWidth()-50, Toolkit.getDefaultToolkit().getScreenSize().height-getHeight()-40);
            setVisible(true);
            monitorThread=new Thread(){
                @Override
                public void run(){
                    while(state){
                        try{
                            // memoryCheckInterval is in seconds; multiplying by 1000 gives the
                            // milliseconds that sleep expects.
                            if(inited)  sleep(Constants.memoryCheckInterval*1000);
                            else inited=true;
                            // The labels are set and painted on the event thread.
                            SwingUtilities.invokeLater(() -> {
                                // Each figure is divided by 1024 twice as a long before the cast
                                // to double. So 3,670,016 bytes becomes 3 and prints as 3.00.
                                SetText(maximumMemory         ,String.format("%.2f",(double)(Runtime.getRuntime().maxMemory()/1024/1024)                                             ));
                                // "Available" shows totalMemory, the heap currently reserved by
                                // the JVM; "used" is that amount minus freeMemory.
                                SetText(availableMemory       ,String.format("%.2f",(double)(Runtime.getRuntime().totalMemory()/1024/1024)                                            ));
                                SetText(usedMemory            ,String.format("%.2f",(double)((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024/1024) ));
                                SetText(freeMemory            ,String.format("%.2f",(double)(Runtime.getRuntime().freeMemory()/1024/1024)                                             ));
                            });
                        }
                        catch(Exception e){}
                    }
                }
            };
            monitorThread.start();
    }

    
   
    /**
     * Only a component whose class is exactly JLabel or JTextField gets the text; subclasses are
     * skipped. paintImmediately repaints at once rather than queuing, which is allowed here
     * because the monitor calls this through invokeLater.
     */
    public static void SetText(JComponent c,String text){
        if(c==null)return;
        if(c.getClass()==JLabel.class)
            ((JLabel)c).setText(text);
        if(c.getClass()==JTextField.class)
            ((JTextField)c).setText(text);
        c.paintImmediately(0,0,c.getWidth(),c.getHeight());
    }
    @Override
    public void dispose(){
        // Ends the refresh loop (see state) before the frame is released.
        state=false;
        super.dispose();
    }

    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The content pane has no layout manager, so each label has fixed bounds: the heading at y
        // 0, then Free, Used, Available and Maximum at y 20 to 80, and the version heading and
        // value at 120 and 140.
        jLabel9 = new javax.swing.JLabel();
        javaVersion = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        maximumMemory = new javax.swing.JLabel();
        availableMemory = new javax.swing.JLabel();
        usedMemory = new javax.swing.JLabel();
        freeMemory = new javax.swing.JLabel();

        jLabel9.setText("jLabel9");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Memory Monitor");
        setAutoRequestFocus(false);
        setBounds(new java.awt.Rectangle(0, 23, 250, 200));
        setMinimumSize(new java.awt.Dimension(250, 50));
        // pack uses this preferred size, so the frame is 250 by 200 when StartMonitor places it.
        setPreferredSize(new java.awt.Dimension(250, 200));
        getContentPane().setLayout(null);

        javaVersion.setHorizontalAlignment(SwingConstants.CENTER);
        javaVersion.setText("Java Version");
        getContentPane().add(javaVersion);
        javaVersion.setBounds(0, 140, 230, 16);

        jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel2.setText("Maximum");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(10, 80, 70, 16);

        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("Available");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(10, 60, 60, 16);

        jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel4.setText("Used");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(10, 40, 43, 16);

        jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel5.setText("Free");
        getContentPane().add(jLabel5);
        jLabel5.setBounds(10, 20, 43, 16);

        jLabel6.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(0, 0, 255));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Java Version");
        getContentPane().add(jLabel6);
        jLabel6.setBounds(0, 120, 238, 17);

        jLabel7.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(0, 0, 255));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("Memory Stats (MB)");
        getContentPane().add(jLabel7);
        jLabel7.setBounds(6, 0, 227, 17);

        maximumMemory.setHorizontalAlignment(SwingConstants.CENTER);
        maximumMemory.setText("12345");
        getContentPane().add(maximumMemory);
        maximumMemory.setBounds(90, 80, 140, 20);

        availableMemory.setHorizontalAlignment(SwingConstants.CENTER);
        availableMemory.setText("12345");
        availableMemory.setPreferredSize(new java.awt.Dimension(238, 170));
        getContentPane().add(availableMemory);
        availableMemory.setBounds(90, 60, 140, 17);

        usedMemory.setHorizontalAlignment(SwingConstants.CENTER);
        usedMemory.setText("12345");
        getContentPane().add(usedMemory);
        usedMemory.setBounds(90, 40, 140, 16);

        freeMemory.setHorizontalAlignment(SwingConstants.CENTER);
        freeMemory.setText("12345");
        getContentPane().add(freeMemory);
        freeMemory.setBounds(92, 23, 140, 16);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel availableMemory;
    private javax.swing.JLabel freeMemory;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel javaVersion;
    private javax.swing.JLabel maximumMemory;
    private javax.swing.JLabel usedMemory;
    // End of variables declaration//GEN-END:variables

}
