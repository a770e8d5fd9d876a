package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * Jobs 5 and 8: attributed cell text, and the text and list helpers.
 */
class TextTest{

    @Test
    void attributedTextAndItsMarkers(){
        assertEquals("<r>x", Convert.AttributedText("x", 1));
        assertEquals("<r>1,234.50", Convert.AttributedText("1234.5", 1, 2));
        assertEquals("<c>abc", Convert.AttributedText("!abc", 2, 2));
        assertEquals("", Convert.AttributedText(null, 1, 2));
        assertEquals("<u><b><i>x", Convert.AttributedText("x", true, true, true));
        assertEquals("<r><u>x", Convert.AttributedText("x", true, false, false, 1));
        assertEquals("<b><r>1.50", Convert.AttributedText("1.5", false, true, false, 1, 2));
        assertEquals("`\u0010\u0020\u0030x", Convert.AttributedText("x", 16, 32, 48));
        assertEquals("`\u0010\u0020\u0030<c>x", Convert.AttributedText("x", 2, -1, 16, 32, 48));
        assertEquals("`\u0010\u0020\u0030<c>x", Convert.AttributedText("x", 2, -1, 0x102030L));
        assertEquals("`\u0010\u0020\u0030<i>x", Convert.AttributedText("x", false, false, true, 0x102030L));
        assertEquals("`\u0001\u0002\u0003x", Convert.SetTextColour("x", 0x010203));
        assertEquals("", Convert.SetTextColour("", 1, 2, 3));
        assertEquals("", Convert.Attribute(-1));
        assertEquals("\u0003", Convert.Attribute(Constants.boldAttribute));
    }

    @Test
    void strippingGivesThePlainTextBack(){
        String cell = Convert.AttributedText(Convert.AttributedText("1234.5", true, true, false, 1, 2), 1, -1, 0x102030L);
        assertEquals("1,234.50", Utilities.RemoveFontEffects(cell));
        assertEquals("1,234.50", Utilities.ta.GetText(cell));
        assertEquals("Total", Utilities.ta.GetText("<html><b>Total</b>"));
    }

    @Test
    void convertTextHelpers(){
        Vector v = new Vector(Arrays.asList("a", "b"));
        assertEquals("a,b,", Convert.GetList(v));
        assertEquals(Arrays.asList("a", "b,c", "d"), Convert.StringListToVector("a,\"b,c\",d"));
        assertEquals(Arrays.asList("a", "b"), Convert.StringListToVector("a;b", ';'));
        assertEquals(Arrays.asList("m²", "€5"), Convert.StringListToVector("m²,€5"));
        assertEquals("bcd", Convert.SubString("abcdef", 1, 3));
        assertEquals("value", Convert.SubString("key=value", "="));
        assertEquals("", Convert.SubString("key", "="));
        assertEquals("&lt;b>", Convert.HtmlString("<b>"));
        assertTrue(Convert.IsLowerCase("abc1"));
        assertFalse(Convert.IsUpperCase("aBC"));
        assertEquals('c', Convert.GetChar("abc", 2));
        assertEquals(0, Convert.GetChar("abc", 3));
        assertEquals("x", Convert.CharToString('x'));
        assertEquals(-1, Convert.ComparePoints(new Point(1, 9), new Point(2, 0)));
        assertEquals(1, Convert.ComparePoints(new Point(1, 9), new Point(1, 2)));
        assertEquals(0, Convert.ComparePoints(null, new Point(1, 2)));
        assertEquals(new Color(245, 235, 225), Convert.InvertColour(new Color(10, 20, 30, 40)));
    }

    @Test
    void bracketsMustBeClosedInOrder(){
        assertTrue(Convert.IsValidFormat("(a+{b})"));
        assertTrue(Convert.IsValidFormat("({)}"));
        assertFalse(Convert.IsValidFormat("((a)"));
        assertFalse(Convert.IsValidFormat("{a"));
        assertFalse(Convert.IsValidFormat(")("));
    }

    @Test
    void stackTraceCutAtMaxHasNoDanglingSeparator(){
        StackTraceElement[] st = {
            new StackTraceElement("A", "m", "A.java", 1),
            new StackTraceElement("B", "n", "B.java", 2),
            new StackTraceElement("C", "o", "C.java", 3)};
        assertEquals("A.m:1<=B.n:2\t", Convert.StackTraceToString(st, 2));
        assertEquals("A.m:1<=B.n:2<=C.o:3\t", Convert.StackTraceToString(st, 9));
    }

    @Test
    void utilitiesTextHelpers(){
        assertEquals(3, Utilities.CharacterCount('a', "banana"));
        assertArrayEquals(new String[]{"a", "b,c", "d"}, Utilities.ParseString("a,\"b,c\",d", ','));
        assertArrayEquals(new String[]{"café", "thé"}, Utilities.ParseString("café|thé", '|'));
        assertArrayEquals(new String[]{"a", "b"}, Utilities.Split("a,b,", ","));
        assertEquals("X\"a\"X", Utilities.Substitute("X", "a", "a\"a\"A", false));
        assertEquals("X\"a\"A", Utilities.Substitute("X", "a", "a\"a\"A", true));
        assertEquals("XcX", Utilities.ReplaceAll("ab", "X", "abcab"));
        assertEquals("ab", Utilities.RemoveText("-", "a-b"));
        assertNull(Utilities.RemoveText("-", "ab"));
        assertEquals("ab", Utilities.RemoveText("-", "ab-"));
        assertEquals("abc", Utilities.RemoveText("-", "a-b-c"));
        assertEquals(2, Utilities.FindInList("b", "a,b,c"));
        assertEquals(0, Utilities.FindInList("x", "a,b,c"));
        assertEquals("a", Utilities.GetFieldFromList("\"a\",b,c", 1));
        assertNull(Utilities.GetFieldFromList("a,b", 3));
        assertEquals("bc", Utilities.SubString("abc", 1, 5));
        assertEquals("", Utilities.SubString("abc", 3, 5));
        assertEquals(Arrays.asList("a", "b"), Utilities.VectorList("a,,b"));
        assertEquals("a,b,", Utilities.VectorToList(new Vector(Arrays.asList("a", "b"))));
        assertEquals("a%20b%26c%24%22", Utilities.webString("a b&c$\""));
        assertEquals(1, Utilities.FindElement("b", new Object[]{"a", "b"}));
        assertEquals(-1, Utilities.FindElement("c", new Object[]{"a", "b"}));
        assertEquals('a' * 45 + 'b' * 78, Utilities.uset("abc"), 1e-9);
        assertEquals(0, Utilities.uset(null), 1e-9);
    }

    @Test
    void splitKeepsEveryFieldWithASeparatorOfAnyLength(){
        assertArrayEquals(new String[]{"a", "b"}, Utilities.Split("a::b::", "::"));
        assertArrayEquals(new String[]{"a", "", "b"}, Utilities.Split("a::::b", "::"));
    }
}
