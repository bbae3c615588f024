/*
 * Static helpers that build a tag from a category and write a message to the Android log only when
 * that tag is loggable at the needed level.
 */
package app.log;

import android.os.Build;
import android.util.Log;

import text.ChipNameFormatter;

final public class RuntimeLog {

    /**
     * The tag is TRuntime. joined with the category. Below API 26, anything past 23 characters is
     * cut, so a 30 character tag keeps its first 23.
     */
    static public String tagFor(String logCategory) {
        String prefix = "TRuntime.";
        String tag = ChipNameFormatter.concat(prefix, logCategory);
        // Log tags are limited to 23 characters before API 26.
        if (Build.VERSION.SDK_INT < 26) {
            if (tag.length() > 23) {
                tag = tag.substring(0, 23);
            }
        }
        return tag;
    }

    static public void logDebug(String logCategory, String content, Object arg) {
        String tag = tagFor(logCategory);
        // Formatting happens only after isLoggable passes, so disabled levels cost no
        // String.format call.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(content, arg));
        }
    }

    static public void logDebugArgs(String logCategory, String content, Object...args) {
        String tag = tagFor(logCategory);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(content, args));
        }
    }

    static public void logError(String logCategory, String content, Throwable e) {
        String tag = tagFor(logCategory);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, content, e);
        }
    }

    static public void logInfo(String msg, Object o) {
        // logInfo always uses one fixed category, so all its messages share one tag.
        String logCategory = "CctTransportBackend";
        String tag = tagFor(logCategory);
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(msg, o));
        }
    }
}
