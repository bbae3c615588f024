/*
 * Debounces taps with shared static timestamps, using either one global clock or one clock per
 * string key.
 */
package app.util;

import java.util.HashMap;

/**
 * 用于防止快速点击（连点）造成问题的节流工具。
 * 提供两种按键维度的节流：
 *  - 全局节流：同一时刻任何按键都受限
 *  - 单键节流：每个按键独立计时，互不影响
 */
public class ClickThrottle {

    // 全局上次按键时间
    public static long lastClickTime = 0L;

    // 单键的上次按键时间映射，按 key 隔离
    public static final HashMap<String, Long> lastKeyTimes = new HashMap<>();

    /**
     * 是否为快速多次点击（全局维度）
     *
     * @return true：需要拦截；false：可放行
     */
    public static boolean isRapidClick() {
        final long currentTime = System.currentTimeMillis();
        final long timeDiff = currentTime - lastClickTime;
        // The stored time moves only when a click is allowed, so blocked taps don't extend the
        // wait. A tap at 1000 ms is allowed, one at 1500 is blocked (diff 500), and one at 1800 is
        // allowed (diff 800).
        final boolean timeEnough = timeDiff >= 700L; // 连续点击间隔阈值 ms

        if (timeEnough) {
            lastClickTime = currentTime;
        }
        return !timeEnough;
    }

    /**
     * 是否为对同一按键的快速重复点击。
     *
     * @param key         按键标识
     * @param thresholdMs 连续点击间隔阈值（ms）
     * @return true：需要拦截；false：可放行
     */
    public static boolean isRepeatThrottled(String key, long thresholdMs) {
        final long now = System.currentTimeMillis();
        final Long last = lastKeyTimes.get(key);
        // A key never seen before counts as last clicked at time 0, so its first click passes for
        // any normal threshold.
        final long timeDiff = now - (last == null ? 0L : last);
        final boolean timeEnough = timeDiff >= thresholdMs;

        if (timeEnough) {
            lastKeyTimes.put(key, now);
        }
        return !timeEnough;
    }
}
