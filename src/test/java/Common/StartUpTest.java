/*
 * Checks that constructing Constants fills the start-up settings and opens the memory monitor. It
 * then checks that the monitor keeps its four figures fresh until dispose ends its thread. The
 * second test swaps in a RepaintManager that records which threads ask for repaints, and restores
 * it and the check interval in a finally block.
 */
package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.Test;

/**
 * Jobs 1 and 2: the start-up settings, and the Memory Monitor that loading them opens.
 */
class StartUpTest{

    @Test
    void startUpSettings(){
        new Constants();
        assertEquals(Constants.otherOSType, Constants.osType);
        assertEquals("GMT", Constants.sdfGMT.getTimeZone().getID());
        assertNotNull(Constants.robot);
        assertNotNull(Constants.proxy);
        assertEquals(96, Constants.greenButtonImage.getWidth());
        assertEquals(36, Constants.greenButtonImage.getHeight());
        // >>> 24 extracts alpha: the pixel at (48, 30) is opaque while the corner is fully
        // transparent.
        assertEquals(255, Constants.greenButtonImage.getRGB(48, 30) >>> 24);
        assertEquals(0, Constants.greenButtonImage.getRGB(0, 0) >>> 24);
        assertTrue(Constants.memoryMonitor.isShowing());
    }

    /**
     * Keeps only texts with digits and exactly two decimals, so captions are skipped; every child
     * is cast to JLabel.
     */
    static List<String> Figures(MemoryMonitor m){
        List<String> figures = new ArrayList<>();
        for (Component c : m.getContentPane().getComponents()){
            String text = ((JLabel)c).getText();
            if (text.matches("\\d+\\.00")) figures.add(text);
        }
        return figures;
    }

    @Test
    void memoryMonitorRefreshesItsFiguresUntilDisposed() throws Exception{
        // A short interval lets refreshes happen within the waits below; finally puts back 5.
        Constants.memoryCheckInterval = 1;
        Set<Thread> painters = ConcurrentHashMap.newKeySet();
        RepaintManager manager = RepaintManager.currentManager(null);
        // Records the thread behind each repaint request, so the last assertion can show that the
        // monitor thread makes none.
        RepaintManager.setCurrentManager(new RepaintManager(){
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h){
                painters.add(Thread.currentThread());
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        MemoryMonitor m = new MemoryMonitor();
        try{
            for (int tries = 0; tries < 50 && Figures(m).size() < 4; tries++) Utilities.Pause(100);
            assertEquals(4, Figures(m).size());
            // Integer division drops the remainder, so the first figure is whole megabytes with
            // ".00".
            assertEquals(String.format("%.2f", (double)(Runtime.getRuntime().maxMemory() / 1024 / 1024)), Figures(m).get(0));
            // Every label is blanked to "-"; four figures after the 2.5 second pause show that the
            // monitor refreshed them.
            for (Component c : m.getContentPane().getComponents()) MemoryMonitor.SetText((JLabel)c, "-");
            Utilities.Pause(2500);
            assertEquals(4, Figures(m).size());
            m.dispose();
            // Waits up to three seconds for dispose to end the monitor thread.
            m.monitorThread.join(3000);
            assertFalse(m.monitorThread.isAlive());
            assertFalse(m.isDisplayable());
            assertFalse(painters.contains(m.monitorThread), "the figures are set on the event thread");
        }
        finally{
            RepaintManager.setCurrentManager(manager);
            Constants.memoryCheckInterval = 5;
            // Hides the monitor even when an assertion has failed.
            m.setVisible(false);
        }
    }
}
