/*
 * Reads the sticky battery broadcast and reduces it to a charge fraction and a plugged-in flag.
 * registerReceiver returns that broadcast at once when it is given a null receiver.
 */
package battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.prilaren.zendavo.App;

public final class BatteryUtil {
    public static final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    public static BatteryStatus readBatteryStatus() {
        Intent intent = App.appContext.registerReceiver(null, batteryFilter);

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Fraction of full charge: for example, level 45 on scale 100 gives 0.45.
        float level1 = (float) level / scale;

        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Any nonzero plug type counts as charging, and so does the -1 default.
        boolean plugged1 = plugged != 0;
        return new BatteryStatus(level1, plugged1);
    }

    public static final class BatteryStatus {
        public float level;
        public boolean charging;

        public BatteryStatus(float level, boolean charging) {
            this.level = level;
            this.charging = charging;
        }
    }
}
