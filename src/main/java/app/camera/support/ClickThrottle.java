/*
 * Debounces clicks by comparing System.currentTimeMillis with a stored timestamp. isDoubleClick
 * and isDoubleClickWithin share the one static lastClickTime, while isIntervalElapsed and
 * isRapidClickForKey keep a separate time per key in mLastClickTimes. A click counts only when the
 * gap reaches the interval, and only then is its time stored; a rejected click leaves the stored
 * time unchanged.
 */
package app.camera.support;

import java.util.HashMap;

public class ClickThrottle {

    public static final HashMap<String, Long> mLastClickTimes = new HashMap<>();
    public static long lastClickTime = 0;

    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Example: lastClickTime 1000 and a click at 1500 give a gap of 500, below 700, so this
        // returns true and 1000 stays stored. Math.abs makes a clock moved backwards count by
        // distance too.
        boolean recent = Math.abs(currentTime - lastClickTime) >= 700;
        if (recent) {
            lastClickTime = currentTime;
        }
        return !recent;
    }

    public static boolean isDoubleClickWithin(long interval) {
        long currentTime = System.currentTimeMillis();
        boolean recent = Math.abs(currentTime - lastClickTime) >= interval;
        if (recent) {
            lastClickTime = currentTime;
        }
        return !recent;
    }

    public static boolean isRapidClickForKey(long interval, String key) {
        return !isIntervalElapsed(interval, key);
    }

    public static boolean isIntervalElapsed(long interval, String key) {
        long currentTime = System.currentTimeMillis();
        // This local shadows the static field, so per-key checks never touch the shared
        // single-click time.
        long lastClickTime = 0;
        if (mLastClickTimes != null) {
            Long t = mLastClickTimes.get(key);
            // A key with no entry starts from 0, so its first call passes unless interval exceeds
            // the current epoch milliseconds.
            lastClickTime = t != null ? t : 0;
        }
        boolean result = Math.abs(currentTime - lastClickTime) >= interval;
        if (result) {
            mLastClickTimes.put(key, currentTime);
        }
        return result;
    }
}
