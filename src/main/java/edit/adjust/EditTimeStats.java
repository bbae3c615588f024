/*
 * Reports time spent on the edit screen as an analytics event named by whole minutes, then
 * restarts the timing.
 */
package edit.adjust;

import android.content.Context;

import app.analytics.Analytics;
import holder.AppHolder;

public final class EditTimeStats {
    public static long startTime;

    public static long totalDuration;

    public static void reportEditDuration() {
        long duration = System.currentTimeMillis() - startTime;
        totalDuration += duration;
        int seconds = (int) (totalDuration / 1000);
        int minutes = seconds / 60;
        // For example, 125000 ms gives 125 s and 2 minutes, so the event is named for 2. Exactly
        // 15 minutes keeps its own name, and every value above 15 shares one name.
        String extended = minutes <= 15 ? minutes + "分钟" : "15分钟以上";
        String eventName = "编辑页时长统计_" + extended;
        Context context = AppHolder.application;
        Analytics.sendEvent(eventName + "_1.8", "1.8");
        startTime = System.currentTimeMillis();
        totalDuration = 0;
    }
}
