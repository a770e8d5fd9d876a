package Common;

import java.awt.Component;
import java.io.FileWriter;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Tells the user something in a modal LMessageDialog, and logs exceptions to Constants.logFile.
 */
public class LMessage{

    public static void Inform(String message){
        Inform(null, message);
    }

    /**
     * The dialog is placed by parent and is modal, so this returns once it closes.
     */
    public static void Inform(Component parent, String message){
        Show(parent, "Message", message, null);
    }

    public static void ExceptionError(Exception e){
        ExceptionError("Exception", e, false);
    }

    public static void ExceptionError(Exception e, boolean show){
        ExceptionError("Exception", e, show);
    }

    public static void ExceptionError(String title, Exception e){
        ExceptionError(title, e, false);
    }

    /**
     * Appends one line to the log file and to System.err: the time, the title, the exception and
     * its stack. With show true the title and the exception are also shown, with the error icon.
     */
    public static void ExceptionError(String title, Exception e, boolean show){
        String line = new Date() + "\t" + title + "\t" + e + "\t" + Convert.StackTraceToString(e.getStackTrace(), 20);
        System.err.println(line);
        try (FileWriter log = new FileWriter(Constants.logFile, true)){
            log.write(line + Constants.lineSeparator);
        }
        catch(Exception ex){
            System.err.println("Cannot write to " + Constants.logFile + ": " + ex);
        }
        if (show) Show(null, title, title + "<br>" + Convert.HtmlString(e.toString()), new ImageIcon(Constants.errorFlagFileName));
    }

    static void Show(Component parent, String title, String text, Icon icon){
        LMessageDialog dialog = new LMessageDialog(parent, true, title);
        dialog.SetText(text);
        if (icon != null) dialog.SetIcon(icon);
        dialog.setVisible(true);
    }
}
