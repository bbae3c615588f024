/*
 * Reads the battery charge fraction and plug state from the sticky battery-changed broadcast and
 * returns them in a small value object.
 */
package app.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.prilaren.zendavo.App;

public class BatteryUtil {
    static public class BatteryState {
        public float level;
        public boolean charging;

        public BatteryState(float level, boolean charging) {
            this.level = level;
            this.charging = charging;
        }
    }

    public static final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    public static BatteryState getBatteryState() {
        // Registering a null receiver subscribes to nothing. It only returns the last sticky
        // intent for this filter.
        Intent intent = App.appContext.registerReceiver(null, batteryFilter);

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A plugged value of 0 means running on battery; any other value counts as charging.
        boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) != 0;

        // The result is a fraction, not a percentage: level 45 on scale 100 gives 0.45.
        float percent = ((float) level) / ((float) scale);

        return new BatteryState(percent, charging);
    }
}
