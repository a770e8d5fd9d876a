/*
 * Static conversions between text, numbers, booleans, points, colours and dates, plus builders for
 * the tagged text that cells display. Text parsing goes through StringToDouble, which drops commas
 * and, when the whole string won't parse, falls back to the leading numeric part that ValidNumber
 * picks out, so StringToInt, StringToLong, StringToBoolean and CharToInt yield 0 or false rather
 * than throwing on null or unparseable text. DoubleToString, IntToString, Format and RoundedString
 * turn zero into an empty string. The AttributedText overloads stack prefixes: alignment with
 * optional rounding via RoundedString, attribute markers from Constants, and an outer colour
 * prefix from SetTextColour. The only shared state is the static DecimalFormat used by
 * DoubleToString(double).
 */
package Common;

import java.awt.Color;
import java.awt.Point;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Vector;

public class Convert {
    /**
     * Shared by every DoubleToString(double) call: no grouping, at least one and at most six
     * decimals, so 3 prints as "3.0" and 2.5 as "2.5".
     */
    static DecimalFormat decimalFormat = new DecimalFormat("#########0.0#####");

    /**
     * -1 stands for no attribute and gives an empty string; any other value becomes a
     * one-character string holding that char code.
     */
    public static String Attribute(int attribute) {
        if (attribute == -1) {
            return "";
        } else {
            return CharToString((char) attribute);
        }
    }

    public static String AttributedText(String s, int red, int green, int blue) {
        return Convert.SetTextColour(s, red, green, blue);
    }

    public static String AttributedText(String s, int alignment) {
        return AttributedText(s, alignment, -1);
    }

    /**
     * alignment indexes jText, so 1 adds "<r>", 2 adds "<c>", 0 and 3 add nothing, and any other
     * value throws. A p of -1 keeps the text as given; otherwise the text is parsed and rounded to
     * p places, so "1234.567" with alignment 1 and p 2 becomes "<r>1,234.57". Text that rounds to
     * zero leaves only the prefix, since RoundedString returns "" for zero.
     */
    public static String AttributedText(String s, int alignment, int p) {
        String bText;
        String jText[] = {"", "<r>", "<c>", ""};
        String aText;

        if (s == null) {
            return "";
        }
        if (s.length() > 0) {
            if (p != -1) {
                if (!Utilities.IsOverRiddenCell(s)) {
                    bText = RoundedString(StringToDouble(s), p, false);
                } else {
                    // Text that Utilities.IsOverRiddenCell accepts skips rounding and loses only
                    // its first character.
                    bText = s.substring(1);
                }
                aText = jText[alignment] + bText;
            } else {
                aText = jText[alignment] + s;
            }
            return aText;
        } else {
            return "";
        }
    }


    /**
     * Colour is applied last, so the colour prefix sits ahead of the alignment prefix.
     */
    public static String AttributedText(String s, int alignment, int p, int red, int green, int blue) {
        return SetTextColour(AttributedText(s,alignment,p),red,green,blue);
    }



    /**
     * The long is narrowed to int and split into channels by SetTextColour(String, int).
     */
    public static String AttributedText(String s, int alignment, int p, long colour) {
        return SetTextColour(AttributedText(s,alignment,p),(int) colour);
    }

    /**
     * Markers go in front of the text in the fixed order underline, bold, italic; with all flags
     * false the text comes back unchanged.
     */
    public static String AttributedText(String text, boolean underline, boolean bold, boolean italic) {
        StringBuilder s = new StringBuilder();
        if (underline) {
            s.append(Constants.uAttribute);
        }
        if (bold) {
            s.append(Constants.bAttribute);
        }
        if (italic) {
            s.append(Constants.iAttribute);
        }
        s.append(text);
        return s.toString();
    }

    public static String AttributedText(String text, boolean underline, boolean bold, boolean italic, long colour) {
        return SetTextColour(AttributedText(text,underline,bold,italic),(int)colour);
    }

    /**
     * Markers are added first and alignment second, so the result reads alignment prefix, markers,
     * text; p is -1, so no rounding happens.
     */
    public static String AttributedText(String text, boolean underline, boolean bold, boolean italic, int alignment) {
        String newText = AttributedText(text, underline, bold, italic);
        newText = AttributedText(newText, alignment, -1);
        return newText;
    }

    /**
     * Here rounding runs on the bare text before any markers are prepended, so the markers end up
     * ahead of the alignment prefix, the reverse of the overload above.
     */
    public static String AttributedText(String text, boolean underline, boolean bold, boolean italic, int alignment, int p) {
        String newText = AttributedText(text, alignment, p);
        return AttributedText(newText, underline, bold, italic);
    }


    public static int BooleanToInt(boolean b) {
        if (b) {
            return 1;
        } else {
            return 0;
        }
    }

    public static String BooleanToString(boolean b) {
        if (b) {
            return "true";
        } else {
            return "false";
        }
    }

    /**
     * Orders by x and then by y, so (1,5) sorts before (2,0) and (2,0) before (2,3). A null point
     * is caught, logged through LMessage and reported as equal.
     */
    public static int ComparePoints(Point p1, Point p2) {
        try {
            if (p1.x < p2.x) {
                return -1;
            }
            if (p1.x > p2.x) {
                return 1;
            }
            if (p1.y < p2.y) {
                return -1;
            }
            if (p1.y > p2.y) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            LMessage.ExceptionError(e);
            return 0;
        }
    }

    /**
     * Parses in the default time zone; a bad pattern or an unparseable date returns 0, the same
     * value as the epoch itself.
     */
    public static long DateToMilliSeconds(String format, String date) {   // "yyyy-MM-dd" "1992-05-05"
        try {
            return new SimpleDateFormat(format).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Zero gives an empty string instead of "0.0".
     */
    public static String DoubleToString(double val) {
        if (val == 0.0) {
            return "";
        } else {
            return decimalFormat.format(val);
        }
    }

    public static String DoubleToString(double val, int prec) {
        return Format(val, prec);
    }

    /**
     * Goes through StringToInt, so '1' to '9' are true while '0' and any non-digit are false.
     */
    public static boolean CharToBoolean(char ch) {
        return Convert.IntToBoolean(Convert.CharToInt(ch));
    }

    public static int CharToInt(char ch) {
        return Convert.StringToInt(Convert.CharToString(ch));
    }

    public static String CharToString(char ch) {
        char[] c = {ch};
        return new String(c);
    }

    /**
     * Uses comma grouping and exactly prec zero-padded decimals, so 1234567.891 with prec 2 gives
     * "1,234,567.89". A prec of 0 or less shows no decimals; as in RoundedString, up to 16 are
     * shown.
     */
    public static String Format(double value, int prec) {
        // Zero gives an empty string; other values are rounded half-even by DecimalFormat's
        // default rather than through Round.
        if (value == 0.0) {
            return "";
        } else {
            String fs = "#,###,###,##0";
            if (prec>0){
                fs+="."+"0000000000000000".substring(0,prec);
            }
            NumberFormat formatter = new DecimalFormat(fs);
            return formatter.format(value);
        }

    }

    /**
     * Returns the char code at pos, or 0 when pos is at or past the end.
     */
    public static int GetChar(String s, int pos) {
        if (s.length() > pos) {
            return s.charAt(pos);
        } else {
            return 0;
        }
    }

    /**
     * Every element, the last included, is followed by a comma, so ["a","b"] gives "a,b," and an
     * empty Vector gives ""; elements must be Strings or the cast throws.
     */
    public static String GetList(Vector v) {
        StringBuffer list = new StringBuffer();
        for (int row = 0; row < v.size(); row++) {
            list.append((String) v.get(row));
            list.append(",");
        }
        return list.toString();
    }

    /**
     * Escapes only '<'; '&' and '>' pass through unchanged.
     */
    public static String HtmlString(String s) {
        return s.replaceAll("<", "&lt;");
    }

    public static long GMTToLocalTime(long gmtTime) {
        // Format the time as GMT and read the text back as local time
        Date date = new Date(gmtTime);
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition form of parse returns null instead of throwing when the text doesn't
        // match sdfLocal, which makes getTime throw a NullPointerException.
        return Constants.sdfLocal.parse(Constants.sdfGMT.format(date), pos).getTime();
    }


    public static boolean IntToBoolean(int i) {
        if (i == 0) {
            return false;
        } else {
            return true;
        }
    }

    public static double[] DeleteElement(double[] src, int index) {
        // Simple method to delete an element from a one dimensional array
        double[] newArray = new double[src.length - 1];
        // The first loop copies the elements before index and the second moves later ones down a
        // slot, so [1,2,3] with index 1 gives [1,3]. The bound on newArray.length means an index
        // at or past the end just drops the last element: [1,2,3] with index 5 gives [1,2].
        for (int ct = 0; ct < index && ct < newArray.length; ct++) {
            newArray[ct] = src[ct];
        }
        //Delete Element
        for (int ct = index; ct < (src.length - 1); ct++) {
            newArray[ct] = src[ct + 1];
        }

        return newArray;
    }

    public static double[] InsertElement(double[] src, int index, double newElement) {
        // Simple method to insert an element into a one dimensional array
        double[] newArray = new double[src.length + 1];
        // Elements before index are copied as is and the rest move up one slot before newElement
        // fills the gap, so [1,2,3] with index 1 and 9 gives [1,9,2,3]; an index equal to
        // src.length appends.
        for (int ct = 0; ct < index && ct < src.length; ct++) {
            newArray[ct] = src[ct];
        }
        for (int ct = index; ct < src.length; ct++) {
            newArray[ct + 1] = src[ct];
        }
        newArray[index] = newElement;
        return newArray;
    }

    /**
     * Moves elements in place without resizing. A positive shift moves src[index..] right, walking
     * from the end so each value is read before it is overwritten; values pushed past the end are
     * lost and the vacated slots keep their old values, so [1,2,3,4,5] with index 1 and shift 2
     * becomes [1,2,3,2,3].
     */
    public static void ShiftElement(double[] src, int index, int shift) {
        if (shift > 0) {
            for (int ct = src.length - shift - 1; ct >= index; ct--) {
                src[ct + shift] = src[ct];
            }
        }

        if (shift < 0) {
            // A negative shift moves src[index..] left by -shift, walking forward for the same
            // reason; the last -shift slots keep their old values, so [1,2,3,4,5] with index 3 and
            // shift -2 becomes [1,4,5,4,5].
            for (int ct = index + shift; ct < src.length + shift; ct++) {
                src[ct] = src[ct - shift];
            }
        }

    }

    /**
     * Zero gives an empty string rather than "0".
     */
    public static String IntToString(int i) {
        if (i == 0) {
            return "";
        } else {
            return Integer.toString(i);
        }
    }

    /**
     * Each channel becomes 255 minus itself, and the result is opaque whatever the input's alpha.
     */
    public static Color InvertColour(Color c) {
        return new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue());
    }

    /**
     * Commas are removed first; a dot selects double parsing, otherwise the text must be an int,
     * so "1,234" and "1.5e3" pass while "1e5" and "3000000000" fail. Null or any parse error gives
     * false.
     */
    public static boolean IsNumber(String s) {

        try {
            if (s.indexOf(".") > -1) {
                Double.parseDouble(s.replaceAll(",", ""));
            } else {
                Integer.parseInt(s.replaceAll(",", ""));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Text with no cased letters, such as "123", counts as both lower and upper case here and in
     * IsUpperCase.
     */
    public static boolean IsLowerCase(String s) {
        return s.equals(s.toLowerCase());
    }

    public static boolean IsUpperCase(String s) {
        return s.equals(s.toUpperCase());
    }

    /**
     * Fails when a closing bracket comes before its opening one or a bracket is never closed
     * ("((a)" is false). The two bracket kinds are counted separately ("({)}" is true).
     */
    public static boolean IsValidFormat(String exp) {
        int br = 0;
        int cbr = 0;

        for (int ct = 0; ct < exp.length(); ct++) {
            switch (Convert.GetChar(exp, ct)) {
                case '(':
                    br++;
                    break;
                case ')':
                    br--;
                    if (br < 0) {
                        return false;
                    }
                    break;
                case '{':
                    cbr++;
                    break;
                case '}':
                    cbr--;
                    if (cbr < 0) {
                        return false;
                    }
            }
        }
        // An empty string, or one without brackets, passes.
        return br == 0 && cbr == 0;
    }

    public static double Round(double val, int places, boolean roundUp) {
        try {
            // factor is 10 to the power places. Rounding up adds 0.999999 and floors, so 1.2341 at
            // 2 places gives 1.24 while an exact 1.23 stays 1.23; otherwise Math.round rounds
            // halves up, so 12.3456 gives 12.35. Any exception is logged and 0 returned.
            double factor = Math.pow(10, places);
            double tmp;
            if (val == 0) {
                return val;
            } else {

                val = val * factor;
                if (roundUp) {
                    val += 0.999999;
                    tmp = Math.floor(val);
                } else {
                    tmp = Math.round(val);
                }
                return tmp / factor;
            }
        } catch (Exception e) {
            LMessage.ExceptionError("Convert.Round", e);
            return 0;
        }
    }

    /**
     * Rounds with Round first, so 0.004 at 2 places becomes 0 and yields an empty string. The
     * pattern matches Format's; places above 16 make substring throw, which is logged and turned
     * into "".
     */
    public static String RoundedString(double val, int places, boolean roundUp) {
        try {
            double value = Convert.Round(val, places, roundUp);
            if (value == 0.0) {
                return "";
            } else {
                String fs = "#,###,###,##0";
                if (places > 0) {
                    fs += "." + "0000000000000000".substring(0, places);
                }
                NumberFormat formatter = new DecimalFormat(fs);
                return formatter.format(value);
            }
        } catch (Exception e) {
            LMessage.ExceptionError("Convert.RoundedString", e);
            return "";
        }
    }

    /**
     * Truncates toward zero, so "12.9" gives 12 and "-12.9" gives -12; values beyond the int range
     * clamp to its limits.
     */
    public static int StringToInt(String s) {
        return (int) StringToDouble(s);
    }

    /**
     * Reads colour as red*65536 + green*256 + blue: 66051 splits into red 1, green 2, blue 3, and
     * 16711680 into 255, 0, 0.
     */
    public static String SetTextColour(String text, int colour){
        int red = (colour / 256) / 256;
        int green = (colour-red*256*256)/256;
        int blue = colour-red*256*256-green*256;
        return SetTextColour(text,red,green,blue);
    }

    public static String SetTextColour(String text, int red, int green, int blue){
        String theText="";
        // We will attach the colour to the front of the text
        // It will therefore not be possible to set the text to null and then set the colour
        if (text.length()==0) return theText;
        try {
            // The prefix is a backtick followed by three chars whose codes are the red, green and
            // blue values, so coloured text is four chars longer than its input. A null text
            // throws at the length check, before the try.
            StringBuffer sb = new StringBuffer("`");
            sb.append((char) red);
            sb.append((char) green);
            sb.append((char) blue);
            sb.append(text);
            theText = sb.toString();
        } catch (Exception e) {
            LMessage.ExceptionError("ColouredText", e);
        }
        return theText;
    }

    /**
     * Prints at most maxNumber frames as "Class.method:line" joined by "<=" and ends with a tab.
     */
    public static String StackTraceToString(StackTraceElement[] elements, int maxNumber) {
        StringBuffer buff = new StringBuffer();
        for (int ct = 0; ct < Math.min(maxNumber, elements.length); ct++) {
            buff.append(elements[ct].getClassName());
            buff.append(".");
            buff.append(elements[ct].getMethodName());
            buff.append(":");
            buff.append(elements[ct].getLineNumber());
            // The separator is left off after the last printed frame; a maxNumber of 0 or less
            // yields just the tab.
            if (ct != (Math.min(maxNumber, elements.length) - 1)) {
                buff.append("<=");
            }

        }
        buff.append("\t");
        return buff.toString();
    }

    /**
     * Each piece from Utilities.ParseString is added in order; the overload below does the same
     * with a caller-chosen delimiter.
     */
    public static Vector StringListToVector(String list) {
        Vector v = new Vector();
        String[] s = Utilities.ParseString(list, 44);
        for (int ct = 0; ct < s.length; ct++) {
            v.add(s[ct]);
        }
        return v;
    }

    public static Vector StringListToVector(String list, char delimiter) {
        Vector v = new Vector();
        String[] s = Utilities.ParseString(list, delimiter);
        for (int ct = 0; ct < s.length; ct++) {
            v.add(s[ct]);
        }
        return v;
    }

    /**
     * "true" and "false" match in any case; anything else is read as a number and is true only
     * when it truncates to non-zero, so "2" is true while "0.5", "yes" and null are false.
     */
    public static boolean StringToBoolean(String s) {
        if (s != null) {
            if (s.equalsIgnoreCase("true")) {
                return true;
            } else {
                if (s.equalsIgnoreCase("false")) {
                    return false;
                } else {
                    int i = StringToInt(s);
                    if (i != 0) return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the zero char when s is null or too short.
     */
    public static char StringToChar(String s, int position) {
        if (s != null && s.length() > position) {
            return s.charAt(position);
        } else {
            return '\0';
        }
    }

    public static double StringToDouble(String s) {
        if (s == null) return 0;
        String newtext = s.replaceAll(",", "");
        try {
            return Double.parseDouble(newtext);
        } catch (NumberFormatException e) {
        }
        // For "1,234.5kg" the commas are dropped, the full parse fails, and ValidNumber keeps
        // "1234.5". Text with no leading number, such as "kg", leaves an empty prefix that fails
        // too, so 0 comes back.
        try {
            return Double.parseDouble(ValidNumber(newtext));
        } catch (NumberFormatException ee) {
            return 0;
        }
    }

    /**
     * Truncates toward zero like StringToInt.
     */
    public static long StringToLong(String s) {
        return (long) StringToDouble(s);
    }

    /**
     * end is inclusive and clamped to the length, so ("abcdef", 1, 3) gives "bcd" and (s, 2, 100)
     * gives everything from index 2; a bad start or a null s returns "".
     */
    public static String SubString(String s, int start, int end) {
        try {
            end++;
            if (end > s.length()) end = s.length();
            return s.substring(start, end);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the text after the first occurrence of after: ("key=val", "=") gives "val". When
     * after is missing, start stays -1, substring throws and "" is returned.
     */
    public static String SubString(String s, String after) {
        int start = s.indexOf(after);
        if (start >= 0) start += after.length();
        return SubString(s, start, s.length());
    }

    /**
     * Keeps the longest prefix of digits, spaces, signs and dots without checking it forms a
     * number, so "12.5kg" gives "12.5" and "1.2.3" stays whole; null or empty gives "0", and a
     * leading letter gives "".
     */
    public static String ValidNumber(String s) {
        int ct = 0;
        int sl;

        if (s == null || (sl = s.length()) == 0) return "0";

        char cs;
        while (ct < sl) {
            cs = s.charAt(ct);
            switch (cs) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case ' ':
                case '-':
                case '+':
                case '.':
                    ct++;
                    break;
                default:
                    return s.substring(0, ct);
            }
        }
        return s.substring(0, ct);
    }

    /**
     * Reads the whole file in one read sized by available(). Returns null when the file can't be
     * read.
     */
    public static String ConvertImageToBase64Str(String imgFile){
        byte[] data = null;
        //读取图片字节数组
        try (InputStream in = new FileInputStream(imgFile))
        {
            data = new byte[in.available()];
            in.read(data);
            in.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        // 对字节数组Base64编码
        Base64.Encoder encoder = Base64.getMimeEncoder();
        // The MIME encoder wraps its output into lines of at most 76 characters separated by CRLF.
        return encoder.encodeToString(data);// 返回Base64编码过的字节数组字符串
    }


    /**
     * Progress goes to standard output; any decode or write failure returns false, and an existing
     * file at savepath is replaced.
     */
    public static boolean ConvertBase64StrToImage(String base64str, String savepath){
        if (base64str == null) // 图像数据为空
            return false;
        System.out.println("Decoding Start...");
        // The MIME decoder skips characters outside the Base64 alphabet, such as the line breaks
        // ConvertImageToBase64Str produces.
        Base64.Decoder decoder = Base64.getMimeDecoder();
        try
        {
            // Base64解码
            byte[] b = decoder.decode(base64str);
            System.out.println("Decoding End...");
            for (int i = 0; i < b.length; ++i)
            {
                if (b[i] < 0)
                {// 调整异常数据
                    b[i] += 256;
                }
            }
            System.out.println("Start Generating Image");
            // 生成图片
            try (OutputStream out = new FileOutputStream(savepath))
            {
                out.write(b);
                out.flush();
                out.close();
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

}
