/*
 * Maps a stored format key to a SimpleDateFormat pattern in the default locale, creating a new
 * formatter on each call. An unrecognised key falls back to day-first dates and 24-hour times.
 */
package timeformat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the date and the time of the photo stamp by the stored watermark format keys; the none
 * keys give an empty part.
 */
public final class DateFormats {
    public static String formatDate(String format, Date date) {
        // A null format throws here, because a switch on a String calls its hashCode.
        switch (format) {
            case "preference_stamp_dateformat_none":
                return "";
            case "preference_stamp_dateformat_yyyymmdd":
                return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
            case "preference_stamp_dateformat_mmddyyyy":
                return new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(date);
            default:
                return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
        }
    }

    public static String formatTime(String format, Date date) {
        switch (format) {
            case "preference_stamp_timeformat_none":
                return "";
            case "preference_stamp_timeformat_12hour":
                // With this pattern, 14:05:09 is printed as 02:05:09 followed by the locale's PM
                // marker.
                return new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(date);
            default:
                return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
        }
    }
}
