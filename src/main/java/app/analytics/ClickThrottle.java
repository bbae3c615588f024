/*
 * Debounces events by remembering when the last one was accepted, either as one shared timestamp
 * or as one timestamp per string key. Each check reports whether a new event falls inside the
 * given window.
 */
package app.analytics;

import java.util.HashMap;


public final class ClickThrottle {
    public static long lastClickTime;
    public static final HashMap<String, Long> lastTimeByKey = new HashMap<>();

    public static boolean isFastClick() {
        return isFastClickWithin(700);
    }

    public static boolean isFastClickWithin(long milliseconds) {
        long n = System.currentTimeMillis();
        // Only an accepted event moves the timestamp. With the 700 ms default, taps at 0, 300 and
        // 900 ms return false, true and false, because the 900 ms tap is measured from the tap at
        // 0.
        boolean ok = Math.abs(n - lastClickTime) >= milliseconds;
        if (ok) {
            lastClickTime = n;
        }
        return !ok;
    }

    public static boolean tryAcquireKey(String key, long milliseconds) {
        long n = System.currentTimeMillis();
        // A key that has not been seen reads as time 0, so its first call passes.
        long lastTime = lastTimeByKey.getOrDefault(key, (long) 0);
        boolean ok = (Math.abs(n - lastTime) >= milliseconds);
        if (ok) {
            lastTimeByKey.put(key, n);
        }
        return ok;
    }

    public static boolean isKeyThrottled(String key, long milliseconds) {
        return !tryAcquireKey(key, milliseconds);
    }
}
