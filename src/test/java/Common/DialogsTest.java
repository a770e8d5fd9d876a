/*
 * Checks the dialogs that wait for the user: message dialogs, the list picker and the file and
 * folder choosers. Gui.Answer is set up before each blocking call, to act on the next dialog or
 * chooser of the given class once it shows, so the call can return. Files for the chooser tests
 * are made under a JUnit temporary folder. The log check counts the lines already in the file,
 * because the log is appended to.
 */
package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 16, 17 and 26: choosing files and folders, messages to the user, picking from a list.
 */
class DialogsTest{

    @TempDir
    Path dir;

    @Test
    void informReturnsOnceItsDialogIsClosedByEnter(){
        // The text is captured before Enter closes the dialog, and the modal Inform only returns
        // after that. The markup is expected to remain in the pane's text.
        AtomicReference<String> shown = new AtomicReference<>();
        Gui.Answer(LMessageDialog.class, d -> {
            shown.set(d.messagePane.getText());
            Gui.Type(d, '\n');
        });
        LMessage.Inform("Saved <b>3</b> sheets");
        assertTrue(shown.get().contains("Saved <b>3</b> sheets"));
    }

    @Test
    void exceptionErrorLogsALineWithTheTitleAndTheStack() throws Exception{
        Path log = Path.of(Constants.logFile);
        // The log may already hold lines from earlier runs, so the count before the calls is
        // noted, and the two new lines are read from that index on.
        int before = Files.exists(log) ? Files.readAllLines(log).size() : 0;
        LMessage.ExceptionError("Saving estimate", new IOException("disk full"));
        LMessage.ExceptionError(new IOException("no disk"));
        List<String> lines = Files.readAllLines(log);
        assertEquals(before + 2, lines.size());
        String line = lines.get(before);
        assertTrue(line.contains("\tSaving estimate\tjava.io.IOException: disk full\t"), line);
        // The stack part must name this test method followed by a colon.
        assertTrue(line.contains("Common.DialogsTest.exceptionErrorLogsALineWithTheTitleAndTheStack:"), line);
        assertTrue(lines.get(before + 1).contains("java.io.IOException: no disk"));
    }

    @Test
    void exceptionErrorWithTheFlagAlsoShowsTheErrorWithItsIcon(){
        AtomicReference<LMessageDialog> shown = new AtomicReference<>();
        Gui.Answer(LMessageDialog.class, d -> {
            shown.set(d);
            // Character 27 closes the dialog. ImageIcon sets its description to the file name it
            // was loaded from, and the check below relies on that.
            Gui.Type(d, (char)27);
        });
        LMessage.ExceptionError("Printing", new IllegalStateException("no printer"), true);
        assertTrue(shown.get().messagePane.getText().contains("Printing<br>java.lang.IllegalStateException: no printer"));
        assertEquals(Constants.errorFlagFileName, ((ImageIcon)shown.get().iconLabel.getIcon()).getDescription());
    }

    @Test
    void messageDialogKeysAndButtonsGiveTheChosenOption() throws Exception{
        // Enter, space and character 27 give options 0, 1 and 2. Only option 0 sets ok, and each
        // key must leave the dialog hidden.
        char[] keys = {'\n', ' ', (char)27};
        LMessageDialog[] closed = new LMessageDialog[3];
        for (int option = 0; option < 3; option++){
            LMessageDialog d = closed[option] = new LMessageDialog(null, true, "Keys");
            char key = keys[option];
            Gui.Answer(LMessageDialog.class, shown -> Gui.Type(shown, key));
            d.setVisible(true);
            assertEquals(option, d.chosenOption);
            assertEquals(option == 0, d.ok);
            assertFalse(d.isShowing());
        }
        // The first dialog is read again after the later ones have taken their keys, and it must
        // still hold option 0.
        assertEquals(0, closed[0].chosenOption, "a closed dialog takes no later key");
        for (int option = 0; option < 3; option++){
            LMessageDialog d = new LMessageDialog(null, true, "Buttons");
            // Clicking okButton2, optionButton or cancelButton gives the same options 0, 1 and 2.
            JButton button = new JButton[]{d.okButton2, d.optionButton, d.cancelButton}[option];
            Gui.Answer(LMessageDialog.class, shown -> Gui.Mouse(button, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 0, 0));
            d.setVisible(true);
            assertEquals(option, d.chosenOption);
            assertEquals(option == 0, d.ok);
        }
    }

    @Test
    void messageDialogShowsItsTextAndIcon(){
        LMessageDialog d = new LMessageDialog(null, false, "Text");
        ImageIcon icon = new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB));
        d.SetText("Estimate saved");
        d.SetIcon(icon);
        // More than 20 pixels in this colour after SetText shows the message text is painted.
        assertTrue(Gui.Pixels(d.messagePane, new Color(0x74, 0x00, 0x15)) > 20);
        assertSame(icon, d.iconLabel.getIcon());
    }

    @Test
    void dialogsMadeModelessStayModeless(){
        // The modal flag passed to the constructor must hold for both dialog classes.
        assertFalse(new LMessageDialog(null, false, "t").isModal());
        assertTrue(new LMessageDialog(null, true, "t").isModal());
        assertFalse(new PreviousLMessageDialog(null, false, "t").isModal());
        assertTrue(new PreviousLMessageDialog(null, true, "t").isModal());
    }

    @Test
    void previousMessageDialogShowsItsTextAndButtonsGiveTheChosenOption(){
        PreviousLMessageDialog d = new PreviousLMessageDialog(null, false, "Previous");
        // No white pixels before SetText and more than 20 after, so this older dialog paints its
        // text in white.
        assertEquals(0, Gui.Pixels(d.messagePane, Color.white));
        d.SetText("Estimate saved");
        assertTrue(Gui.Pixels(d.messagePane, Color.white) > 20);
        for (int option = 0; option < 3; option++){
            PreviousLMessageDialog shown = new PreviousLMessageDialog(null, true, "Buttons");
            JButton button = new JButton[]{shown.okButton2, shown.optionButton, shown.cancelButton}[option];
            Gui.Answer(PreviousLMessageDialog.class, p -> Gui.Mouse(button, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 0, 0));
            shown.setVisible(true);
            assertEquals(option, shown.chosenOption);
            assertEquals(option == 0, shown.ok);
        }
    }

    @Test
    void selectFromListGivesTheChosenItemInBraces(){
        Vector items = new Vector(Arrays.asList("Apple", "Pear", "Plum"));
        // Picking index 1 closes the list with Pear, and Enter with no change takes the first
        // item. Either way the item comes back wrapped in braces.
        Gui.Answer(JComboBox.class, cb -> cb.setSelectedIndex(1));
        assertEquals("{Pear}", Utilities.SelectFromList(new Point(100, 100), 200, 24, items));
        Gui.Answer(JComboBox.class, cb -> Gui.Press(cb, 0, KeyEvent.VK_ENTER));
        assertEquals("{Apple}", Utilities.SelectFromList(new Point(100, 100), 200, 24, items));
    }

    /**
     * Creates an empty file under the temporary folder, together with any parent folders it needs.
     * A file that already exists is left as it is.
     */
    File Make(String name) throws Exception{
        File f = dir.resolve(name).toFile();
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    /**
     * In multi-select mode all the given files are selected, otherwise only the first, and the
     * choice is then approved.
     */
    static void Choose(File... files){
        Gui.Answer(JFileChooser.class, fc -> {
            if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(files);
            else fc.setSelectedFile(files[0]);
            fc.approveSelection();
        });
    }

    @Test
    void choosingFilesAndFolders() throws Exception{
        File a = Make("a.est");
        File b = Make("b.est");
        File sub = Make("sub/c.est").getParentFile();
        AtomicReference<File> startedIn = new AtomicReference<>();
        Gui.Answer(JFileChooser.class, fc -> {
            startedIn.set(fc.getCurrentDirectory());
            fc.setSelectedFile(a);
            fc.approveSelection();
        });
        // The second argument sets the folder the chooser opens in, as startedIn shows.
        assertEquals(a.getPath(), FileChooser.ChooseFile(null, sub.getPath(), null, false));
        assertEquals(sub, startedIn.get());
        Choose(a, b);
        assertArrayEquals(new File[]{a, b}, FileChooser.ChooseFiles(null, "", null));
        Choose(sub);
        assertEquals(sub.getPath(), FileChooser.ChooseFolder(null, "", null));
        Choose(a, b);
        // With true the method returns every chosen file, with false an array of the one file.
        // Called without the flag, it returns the chosen folder's path as a string.
        assertArrayEquals(new File[]{a, b}, FileChooser.Choose(null, "", null, true));
        Choose(a);
        assertArrayEquals(new File[]{a}, FileChooser.Choose(null, "", null, false));
        Choose(sub);
        assertEquals(sub.getPath(), FileChooser.Choose(null, "", null));
        Choose(b);
        assertEquals(b.getPath(), Utilities.ChooseFile(null, dir.toString(), null));
        Choose(a, b);
        assertArrayEquals(new File[]{a, b}, Utilities.ChooseFiles(null, dir.toString(), null));
        Choose(sub);
        assertEquals(sub.getPath(), Utilities.ChooseFolder(null, dir.toString(), null));
    }

    @Test
    void cancellingAChoiceGivesNothing(){
        // A cancel gives null from FileChooser's methods but an empty string from
        // Utilities.ChooseFolder.
        Gui.Answer(JFileChooser.class, JFileChooser::cancelSelection);
        assertNull(FileChooser.ChooseFile(null, dir.toString(), null, false));
        Gui.Answer(JFileChooser.class, JFileChooser::cancelSelection);
        assertNull(FileChooser.ChooseFiles(null, dir.toString(), null));
        Gui.Answer(JFileChooser.class, JFileChooser::cancelSelection);
        assertEquals("", Utilities.ChooseFolder(null, dir.toString(), null));
    }

    @Test
    void appFilterShowsApplicationsAndFolders() throws Exception{
        AppFilter filter = new AppFilter();
        File script = Make("run.sh");
        // A plain script is rejected until it is marked executable. A .jar file and a folder are
        // accepted, and the two-argument accept rejects a text file.
        assertFalse(filter.accept(script));
        script.setExecutable(true);
        assertTrue(filter.accept(script));
        assertTrue(filter.accept(Make("Printer.jar")));
        assertTrue(filter.accept(dir.toFile()));
        assertFalse(filter.accept(Make("notes.txt"), "notes.txt"));
    }
}
