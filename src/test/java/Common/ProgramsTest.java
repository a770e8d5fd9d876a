/*
 * Runs the process, platform and reflection helpers on a machine that is neither Windows nor
 * macOS, as the assertions on GetOSType, IsMac and IsWindows require. Where a helper reports
 * through a dialog, the test first arranges an answer with AnswerMessage or Gui.Answer, then makes
 * the blocking call. A background thread records the text that is shown and dismisses the dialog,
 * so the call can return. The assertion reads the recorded text afterwards.
 */
package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/**
 * Jobs 27 and 30 to 32: running programs, the web query, machine and runtime facts, reflection.
 */
class ProgramsTest{

    /**
     * Must be called before the action that opens the dialog. The reference stays null until a
     * dialog is seen; after that it holds the message pane text, and typing Enter closes the
     * dialog.
     */
    static AtomicReference<String> AnswerMessage(){
        AtomicReference<String> shown = new AtomicReference<>();
        Gui.Answer(LMessageDialog.class, d -> {
            shown.set(d.messagePane.getText());
            Gui.Type(d, '\n');
        });
        return shown;
    }

    @Test
    void runningJavaAndEndingAProcess() throws Exception{
        // Runs the JVM with -version and expects a zero exit status.
        assertEquals(0, Utilities.RunJavaProgram(new String[]{"-version"}).waitFor());
        Process shell = Utilities.RunShell(new String[]{"NoSuch.jar"});
        assertNotEquals(0, shell.waitFor());
        // The failure is expected to name the missing jar on the error stream.
        assertTrue(new String(shell.getErrorStream().readAllBytes()).contains("NoSuch.jar"));
        Process sleeper = new ProcessBuilder("sleep", "60").start();
        assertTrue(Utilities.KillProcess((int)sleeper.pid()));
        // 143 is 128 plus 15, the status of a process ended by SIGTERM.
        assertEquals(143, sleeper.waitFor());
        assertFalse(Utilities.KillProcess(-1));
        // With the sleeper gone, lookups by the name "sleep" report no process.
        assertEquals(-1, Utilities.GetProcessID("sleep"));
        assertFalse(Utilities.ProcessExists("sleep"));
        assertFalse(Utilities.KillProcess("sleep"));
    }

    @Test
    void openingAFileIsNotSupportedHere(){
        // Constructing Constants fills its static settings before the platform values below are
        // read.
        new Constants();
        AtomicReference<String> shown = AnswerMessage();
        assertNull(Utilities.ExecuteProgram("Estimate.pdf"));
        // On this platform ExecuteProgram shows the unsupported message and returns null.
        assertTrue(shown.get().contains("This function not yet supported on this Platform"));
        shown = AnswerMessage();
        assertNull(Utilities.ExecuteProgram("Estimate.pdf", Constants.otherOSType, new String[]{"-p"}));
        assertTrue(shown.get().contains("not yet supported"));
        // No answer is arranged for the Windows calls, so they are expected to return null without
        // leaving a dialog waiting.
        assertNull(Utilities.ExecuteProgram("Estimate.pdf", Constants.windowsOSType));
        assertNull(Utilities.ExecuteProgram("Estimate.pdf", Constants.windowsOSType, new String[]{"-p"}));
    }

    @Test
    void runThreadWarnsWhenAThreadOutlivesItsTime(){
        AtomicBoolean stop = new AtomicBoolean();
        AtomicReference<String> shown = AnswerMessage();
        // The thread spins until stop is set, so it outlives the 200 ms limit and RunThread shows
        // the warning; the next loop waits up to 10 seconds for it.
        Utilities.RunThread(new Thread(() -> {
            while (!stop.get()) Thread.onSpinWait();
        }), 200, "Pricing took too long");
        for (int tries = 0; tries < 100 && shown.get() == null; tries++) Utilities.Pause(100);
        // Releases the spinning thread so it does not keep a core busy after the check.
        stop.set(true);
        assertTrue(shown.get().contains("Pricing took too long"));
        AtomicReference<String> again = AnswerMessage();
        // This thread blocks in a five-second pause instead of spinning, which also passes its 300
        // ms limit.
        Utilities.RunThread(new Thread(() -> Utilities.Pause(5000)), 300, "Pricing took too long");
        for (int tries = 0; tries < 100 && again.get() == null; tries++) Utilities.Pause(100);
        assertTrue(again.get().contains("Pricing took too long"));
    }

    @Test
    void webQueryEndsInItsNotAvailableMessage(){
        AtomicReference<String> shown = new AtomicReference<>();
        // The web query reports through a plain JOptionPane; clicking its first button dismisses
        // it.
        Gui.Answer(JOptionPane.class, pane -> {
            shown.set(String.valueOf(pane.getMessage()));
            Gui.Find(pane, JButton.class).doClick();
        });
        assertNull(Utilities.DoIt("10", "a b&c"));
        assertTrue(shown.get().contains("is not available"));
    }

    @Test
    void machineAndRuntimeFacts() throws Exception{
        assertEquals(InetAddress.getLocalHost().getHostAddress(), Utilities.GetLocalIPAddress());
        String mac = Utilities.GetMacAddress();
        // The MAC may be null; otherwise it is pairs of uppercase hex digits joined by hyphens.
        assertTrue(mac == null || mac.matches("([0-9A-F]{2}-)*[0-9A-F]{2}"), mac);
        assertEquals(Utilities.otherOS, Utilities.GetOSType());
        assertFalse(Utilities.IsMac());
        assertFalse(Utilities.IsWindows());
        // Depth 0 names the method that called GetMethodName.
        assertEquals("machineAndRuntimeFacts", Utilities.GetMethodName(0));
        Utilities.MonitorMemoryUsage();
        assertTrue(Utilities.lastMemoryUsage > 0);
        WeakReference<Object> garbage = new WeakReference<>(new Object());
        Utilities.DoGarbageCollection();
        // The only reference to the object is weak, so a completed collection must clear it.
        assertNull(garbage.get());
        Utilities.CollectGarbage(0);
        // CollectGarbage works in the background and clears collectingGarbage when it is done;
        // this waits up to five seconds.
        for (int tries = 0; tries < 50 && Utilities.collectingGarbage; tries++) Utilities.Pause(100);
        assertFalse(Utilities.collectingGarbage);
    }

    @Test
    void createStackTraceLogsAndShowsIt() throws Exception{
        AtomicReference<String> shown = AnswerMessage();
        Utilities.CreateStackTrace();
        // The message puts the exception after "Stack Trace" and an HTML line break.
        assertTrue(shown.get().contains("Stack Trace<br>java.lang.ArithmeticException: / by zero"));
        List<String> log = Files.readAllLines(Path.of(Constants.logFile));
        // The last line of the log names the method that wrote it.
        assertTrue(log.get(log.size() - 1).contains("Common.Utilities.CreateStackTrace:"));
    }

    @Test
    void reflectionHelpers(){
        int counter = Constants.lTableCounter;
        // Sets a static field from its class and field names; the saved value is put back
        // afterwards.
        Utilities.setFieldValue("Common.Constants", "lTableCounter", 42);
        assertEquals(42, Constants.lTableCounter);
        Constants.lTableCounter = counter;
        Utilities.DisposeClass(Instruction.class);
        Utilities.DisposeClass(Constants.class, "keep");
        // After DisposeClass with "keep", logFile still holds its value.
        assertEquals("errorLogFile", Constants.logFile);
        PrintStream err = System.err;
        ByteArrayOutputStream walked = new ByteArrayOutputStream();
        // WalkTheClass writes to System.err, so the output is captured here; finally restores the
        // stream even if a walk throws.
        System.setErr(new PrintStream(walked));
        try{
            Utilities.WalkTheClass(Instruction.class);
            Utilities.WalkTheClass(Constants.class);
        }
        finally{
            System.setErr(err);
        }
        assertTrue(walked.toString().startsWith("Common.Instruction"));
        assertTrue(walked.toString().contains("java.awt.Dimension"));
        assertTrue(walked.toString().contains("java.awt.Point"));
    }
}
