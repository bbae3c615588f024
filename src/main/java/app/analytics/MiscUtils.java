/*
 * Stateless helpers for formatting a duration, comparing calendar days and mixing the bits of an
 * int.
 */
package app.analytics;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class MiscUtils {
    public static final MiscUtils INSTANCE = new MiscUtils();

    /**
     * Hours are not wrapped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
     */
    public static String formatDuration(long totalSeconds) {
        int seconds = (int) (totalSeconds % 60);
        long totalMinutes = totalSeconds / 60;
        int minutes = (int) (totalMinutes % 60);
        long hours = totalMinutes / 60;
        Locale locale = Locale.getDefault();
        return String.format(locale, "%02d", Long.valueOf(hours)) + ":" + String.format(Locale.getDefault(), "%02d", Integer.valueOf(minutes)) + ":" + String.format(Locale.getDefault(), "%02d", Integer.valueOf(seconds));
    }

    /**
     * Compares the year and the day of year in the default time zone.
     */
    public static boolean isSameDay(long firstMillis, long secondMillis) {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTimeInMillis(firstMillis);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(secondMillis);
        int firstDay = firstCalendar.get(Calendar.DAY_OF_YEAR);
        int secondDay = secondCalendar.get(Calendar.DAY_OF_YEAR);
        // The year check matters because day-of-year numbers repeat every year.
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) && firstDay == secondDay;
    }

    public static int scrambleHash(int i) {
        // The long product is cut back to int, so it wraps modulo 2^32; the shift by zero changes
        // nothing, and 0 maps to 0.
        return (Integer.rotateLeft((int) (((long) i) * -862048943), 15) * 461845907) >> 0;
    }
}
