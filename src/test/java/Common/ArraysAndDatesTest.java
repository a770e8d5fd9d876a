/*
 * Checks the array helpers and the date and time helpers in Convert and Utilities against results
 * worked out here with SimpleDateFormat and the system clock. The two tests that change a time
 * zone, either the JVM default or that of Constants.sdfLocal, put the saved zone back in a finally
 * block, so later tests in the same JVM still see the zone they started with.
 */
package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * Jobs 6 and 7: number arrays, dates and times.
 */
class ArraysAndDatesTest{

    @Test
    void numberArrays(){
        assertArrayEquals(new double[]{1, 3}, Convert.DeleteElement(new double[]{1, 2, 3}, 1));
        // An index past the end still shortens the array by one, dropping its last element rather
        // than returning it unchanged.
        assertArrayEquals(new double[]{1, 2}, Convert.DeleteElement(new double[]{1, 2, 3}, 5));
        assertArrayEquals(new double[]{1, 2, 3}, Convert.InsertElement(new double[]{1, 3}, 1, 2));
        // Inserting at the length appends, so 2 at index 1 of {1} gives {1, 2}.
        assertArrayEquals(new double[]{1, 2}, Convert.InsertElement(new double[]{1}, 1, 2));
        double[] a = {1, 2, 3, 4, 5};
        // ShiftElement works in place and does not rotate: shifting by 2 from index 1 copies 2 and
        // 3 into indexes 3 and 4, and indexes 1 and 2 keep their old values.
        Convert.ShiftElement(a, 1, 2);
        assertArrayEquals(new double[]{1, 2, 3, 2, 3}, a);
        double[] b = {1, 2, 3, 4, 5};
        // A negative count shifts left: the values from index 3 land at index 1, and the tail
        // stays as it was.
        Convert.ShiftElement(b, 3, -2);
        assertArrayEquals(new double[]{1, 4, 5, 4, 5}, b);
        int[] c = {1, 2, 3};
        // Shifting left from index 1 drops the 2 and puts -1 in the freed last slot.
        Utilities.ShiftIntArrayLeft(c, 1);
        assertArrayEquals(new int[]{1, 3, -1}, c);
    }

    @Test
    void datesAndTimes() throws Exception{
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1992-05-05").getTime(), Convert.DateToMilliSeconds("yyyy-MM-dd", "1992-05-05"));
        // Text that does not fit the pattern gives 0 instead of an exception.
        assertEquals(0, Convert.DateToMilliSeconds("yyyy-MM-dd", "May 5"));
        assertTrue(Utilities.CurrentDate().matches("[A-Z][a-z]{2} [A-Z][a-z]{2} \\d\\d \\d{4}"));
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for the whole process, so the finally block must restore it
        // even if the assertion fails.
        try{
            TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"));
            assertEquals(new SimpleDateFormat("EEE MMM dd yyyy", Locale.US).format(new Date()), Utilities.CurrentDate());
        }
        finally{
            TimeZone.setDefault(zone);
        }
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Utilities.CurrentDate("yyyy-MM-dd"));
        assertEquals(new SimpleDateFormat("dd/MM/yy").format(new Date()), Utilities.FormattedDate("dd/MM/yy"));
        // The month is zero-based and comes between the day and the year, so GetDate(5, 0, 2024)
        // is 5 January.
        assertEquals("05/01/2024", Utilities.FormattedDate("dd/MM/yyyy", Utilities.GetDate(5, 0, 2024)));
        assertNotNull(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy").parse(Utilities.CurrentTime()));
        assertTrue(Utilities.TimeOfDay().matches("\\d\\d:\\d\\d:\\d\\d"));
        // The dates are read day first, so 1 March to 1 April 2024 is 31 days.
        assertEquals(31, Utilities.DaysBetweenDates("01/03/2024", "01/04/2024"));
        // A first date later than the second gives a negative count: 2 January to 1 January is -1.
        assertEquals(-1, Utilities.DaysBetweenDates("02/01/2024", "01/01/2024"));
    }

    @Test
    void validDatesAreStrict(){
        // 2024 is a leap year, so 29 February passes and 31 February fails the strict parse. A
        // pattern that SimpleDateFormat rejects, such as "qq", gives false instead of throwing.
        assertTrue(Utilities.IsValidDate("29/02/2024", "dd/MM/yyyy"));
        assertFalse(Utilities.IsValidDate("31/02/2024", "dd/MM/yyyy"));
        assertFalse(Utilities.IsValidDate("2024", "qq"));
    }

    @Test
    void timeToADate(){
        assertTrue(Utilities.TimeToDateFromNow("2100-01-01") > 0);
        assertTrue(Utilities.TimeToDateFromNow("yyyy-MM-dd", "1990-01-01") < 0);
        // An unparseable date gives 0 here, while MinutesToDateFromNow gives -1 below.
        assertEquals(0, Utilities.TimeToDateFromNow("yyyy-MM-dd", "soon"));
        // 7,200,000 ms is 120 minutes. Formatting to the minute drops the seconds, and the clock
        // moves on before the call, so anything from 118 to 120 is accepted.
        String inTwoHours = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 7200000));
        int minutes = Utilities.MinutesToDateFromNow("yyyy-MM-dd HH:mm", inTwoHours);
        assertTrue(minutes >= 118 && minutes <= 120, "minutes " + minutes);
        assertEquals(-1, Utilities.MinutesToDateFromNow("yyyy-MM-dd", "soon"));
    }

    @Test
    void gmtShownAsLocalTime(){
        new Constants();
        TimeZone local = Constants.sdfLocal.getTimeZone();
        try{
            Constants.sdfLocal.setTimeZone(TimeZone.getTimeZone("GMT+10"));
            // The expected result is the zone's offset taken away: 0 minus 10 × 3,600,000 ms is
            // -36,000,000.
            assertEquals(-10 * 3600000L, Convert.GMTToLocalTime(0));
        }
        finally{
            Constants.sdfLocal.setTimeZone(local);
        }
    }
}
