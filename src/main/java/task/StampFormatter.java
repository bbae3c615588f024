package task;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text of the video subtitle stamps: the date and time in the chosen patterns, and SRT cue times.
 */
public final class StampFormatter {
    /** The date in the given pattern; an empty or "none" pattern gives no text. */
    public static String formatDate(String pattern, Date date) {
        if (pattern == null || pattern.isEmpty() || "none".equals(pattern)) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatTime(String pattern, Date date) {
        return formatDate(pattern, date);
    }

    /** Milliseconds as an SRT time, e.g. 3723004 gives "01:02:03,004". */
    public static String formatSrtTime(long ms) {
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
