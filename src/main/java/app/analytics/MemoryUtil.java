/*
 * Returns the device's total RAM in bytes from ActivityManager.MemoryInfo, queried through App's
 * application context.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;

import com.prilaren.zendavo.App;

public final class MemoryUtil {

    public static long getTotalMemory() {
        Context context = App.appContext;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // If there is no ActivityManager, the untouched MemoryInfo is returned, and its totalMem
        // is 0.
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info.totalMem;
    }

}
