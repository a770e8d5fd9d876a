package example;

import Common.Constants;
import Common.Convert;
import Common.LMessage;
import Common.Utilities;

/**
 * Evaluates the expression given on the command line and shows the result in a message dialog.
 * It ends when the dialog is closed; the Memory Monitor that Constants opens would keep it running.
 */
public class Example{

    public static void main(String[] args){
        new Constants();
        String expression = String.join(" ", args);
        LMessage.Inform(expression + " = " + Convert.RoundedString(Utilities.Evaluate(expression), 2, false));
        System.exit(0);
    }
}
