/*
 * Reads the sticky battery-changed broadcast to get the charge fraction and plug state on demand.
 */
package app.power;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prilaren.zendavo.App;

public final class BatteryUtil {
    public static final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    public static BatteryInfo readBatteryInfo() {
        Context context = App.appContext;
        // Passing a null receiver returns the current sticky intent without registering anything.
        Intent batteryStatus = context.registerReceiver(null, batteryFilter);
        int level = batteryStatus.getIntExtra("level", -1);
        int scale = batteryStatus.getIntExtra("scale", -1);
        // The fraction is level over scale, e.g. 45 / 100 gives 0.45; if both extras are missing,
        // -1 / -1 gives 1.0.
        float batteryRatio = (float) level / scale;
        int status = batteryStatus.getIntExtra("plugged", -1);
        // plugged is 0 on battery and nonzero for any power source, so every plug type counts as
        // charging, as does a missing extra (-1).
        boolean charging = (status != 0);
        BatteryInfo info = new BatteryInfo();
        info.level = batteryRatio;
        info.charging = charging;
        return info;
    }

    /**
     * Plain holder filled and returned by readBatteryInfo, with level as a fraction of full
     * charge.
     */
    public static final class BatteryInfo {
        // 用户是否正在充电
        public boolean charging;
        // 用户的电量
        public float level;
    }
}
