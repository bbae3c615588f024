/*
 * Returns the device's total RAM in bytes from ActivityManager.MemoryInfo, read through
 * App.appContext; if the ActivityManager is unavailable, the unfilled info gives 0.
 */
package app.camera.support;

import android.app.ActivityManager;
import android.content.Context;

import com.prilaren.zendavo.App;

public class MemoryUtil {

    public static long getTotalMemory() {
        Context context = App.appContext;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.totalMem;
    }
}
