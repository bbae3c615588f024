/*
 * Adds the time since the edit page started to a total and reports it as one whole-minute bucket
 * event. It then restarts the timer and clears the total, so each report covers only time since
 * the one before.
 */
package app.edit;

import app.analytics.Analytics;

public final class EditTimeTracker {
    public static long totalDurationMillis;
    public static long pageStartMillis;

    public static void reportEditDuration() {
        long durationMillis = System.currentTimeMillis() - pageStartMillis;
        totalDurationMillis += durationMillis;
        long totalSeconds = totalDurationMillis / 1000;
        int totalMinutes = (int) (totalSeconds / 60);
        // Minutes are truncated, e.g. 959 s is 15 min and keeps its own label; from 16 min on the
        // 15-plus label is used.
        String totalMinutesName = totalMinutes > 15 ? "15分钟以上" : (totalMinutes + "分钟");
        String event = "编辑页时长统计_" + totalMinutesName;
        Analytics.logVersionEvent(event + "_1.8", "1.8");
        pageStartMillis = System.currentTimeMillis();
        totalDurationMillis = 0;
    }
}
