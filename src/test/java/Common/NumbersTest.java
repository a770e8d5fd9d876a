/*
 * Pins down the number conversions used for display and input. These cover formatting that shows
 * zero as empty text, rounding, lenient parsing of text into numbers and booleans, what counts as
 * a number, and evaluation of arithmetic text. Bad input gives zero, false or empty text, and none
 * of these cases is expected to throw.
 */
package Common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Jobs 3, 4 and 11: numbers for display, text to values, arithmetic expressions.
 */
class NumbersTest{

    @Test
    void numbersForDisplayShowZeroBlank(){
        assertEquals("3.0", Convert.DoubleToString(3));
        assertEquals("1.234568", Convert.DoubleToString(1.2345678));
        // At two decimals, 1234567.891 rounds to .89 and gains grouping commas.
        assertEquals("1,234,567.89", Convert.DoubleToString(1234567.891, 2));
        // At zero decimals, 1234.6 rounds up to 1,235.
        assertEquals("1,235", Convert.Format(1234.6, 0));
        assertEquals("1,234.50", Convert.RoundedString(1234.5, 2, false));
        assertEquals("5", Convert.IntToString(5));
        // The cell text is parsed, formatted with grouping and prefixed with "<nn>"; a zero value
        // leaves only the prefix.
        assertEquals("<nn>1,234.50", Utilities.XLSCellValue("1,234.5", 2));
        assertEquals("", Convert.DoubleToString(0));
        assertEquals("", Convert.Format(0, 2));
        // 0.004 rounds to 0.00 at two decimals, which counts as zero and so gives empty text.
        assertEquals("", Convert.RoundedString(0.004, 2, false));
        assertEquals("", Convert.IntToString(0));
        assertEquals("<nn>", Utilities.XLSCellValue("0", 2));
    }

    @Test
    void formatTakesAsManyDecimalsAsRoundedString(){
        // Eight decimals are honoured: 1.123456789 rounds to 1.12345679.
        assertEquals("1.12345679", Convert.Format(1.123456789, 8));
        assertEquals(Convert.RoundedString(2.5, 12, false), Convert.DoubleToString(2.5, 12));
    }

    @Test
    void roundingUpAndToNearest(){
        // Rounding up takes 1.231 to 1.24, while the nearest value is 1.23.
        assertEquals(1.24, Convert.Round(1.231, 2, true), 1e-9);
        assertEquals(1.23, Convert.Round(1.231, 2, false), 1e-9);
        assertEquals(3, Convert.Round(2.5, 0, false), 1e-9);
        // Halves go upward for both signs, 2.5 to 3 and -2.5 to -2, matching Math.round.
        assertEquals(-2, Convert.Round(-2.5, 0, false), 1e-9);
        assertEquals("1.24", Convert.RoundedString(1.231, 2, true));
    }

    @Test
    void textToValues(){
        assertEquals(1234.5, Convert.StringToDouble("1,234.5"), 1e-9);
        // Parsing keeps the leading number and ignores the rest; text with no leading number, and
        // null, give 0.
        assertEquals(12, Convert.StringToDouble("12abc"), 1e-9);
        assertEquals(0, Convert.StringToDouble("abc"), 1e-9);
        assertEquals(0, Convert.StringToDouble(null), 1e-9);
        // -3.9 is cut toward zero, to -3, not rounded.
        assertEquals(-3, Convert.StringToInt("-3.9"));
        // The value is past the int range, so only the long conversion can hold it.
        assertEquals(5000000000L, Convert.StringToLong("5,000,000,000"));
        assertEquals('b', Convert.StringToChar("abc", 1));
        // An index past the end gives '\0' instead of throwing.
        assertEquals('\0', Convert.StringToChar("abc", 3));
        // ValidNumber keeps the numeric part, and empty text becomes "0".
        assertEquals("12.5", Convert.ValidNumber("12.5kg"));
        assertEquals("0", Convert.ValidNumber(""));
        assertEquals(7, Convert.CharToInt('7'));
        assertEquals(0, Convert.CharToInt('x'));
        assertEquals(1, Convert.BooleanToInt(true));
        assertEquals("false", Convert.BooleanToString(false));
        assertTrue(Convert.IntToBoolean(-1));
        assertFalse(Convert.IntToBoolean(0));
    }

    @Test
    void booleansFromText(){
        assertTrue(Convert.StringToBoolean("TRUE"));
        assertFalse(Convert.StringToBoolean("False"));
        // Numeric text counts too: "2" is true, while "0.5" is false.
        assertTrue(Convert.StringToBoolean("2"));
        assertFalse(Convert.StringToBoolean("0.5"));
        assertFalse(Convert.StringToBoolean(null));
        assertTrue(Convert.CharToBoolean('3'));
        assertFalse(Convert.CharToBoolean('0'));
    }

    @Test
    void whatCountsAsANumber(){
        assertTrue(Convert.IsNumber("1,000"));
        assertTrue(Convert.IsNumber("1.5e3"));
        // An exponent is accepted in "1.5e3" but not in "1e5".
        assertFalse(Convert.IsNumber("1e5"));
        assertFalse(Convert.IsNumber(null));
        assertTrue(Utilities.IsNumber("-1,234.5"));
        assertFalse(Utilities.IsNumber("12a"));
        assertTrue(Utilities.IsPrintable('z'));
        assertTrue(Utilities.IsPrintable('%'));
        // '%' counts as printable but '~' does not.
        assertFalse(Utilities.IsPrintable('~'));
        assertTrue(Utilities.IsOverRiddenCell("!5"));
        // A "!" marks an overridden cell only when something follows it.
        assertFalse(Utilities.IsOverRiddenCell("!"));
    }

    @Test
    void evaluatesArithmeticAndGivesZeroForOtherText(){
        assertEquals(22.5, Utilities.Evaluate("(2+3)*4.5"), 1e-9);
        // Grouping commas are dropped before evaluation: 1,000/4 gives 250.
        assertEquals(250, Utilities.Evaluate("1,000/4"), 1e-9);
        assertEquals(-7, Utilities.Evaluate("-(3+4)"), 1e-9);
        // Words and an unfinished expression both give 0, not an exception.
        assertEquals(0, Utilities.Evaluate("two plus"), 1e-9);
        assertEquals(0, Utilities.Evaluate("2+"), 1e-9);
    }
}
