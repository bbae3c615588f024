/*
 * Handles power broadcasts: it sets the monitor's charging flag on connect or disconnect and, for
 * every broadcast received, asks the monitor to recheck low battery.
 */
package app.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BatteryReceiver extends BroadcastReceiver {

    public final BatteryMonitor monitor;

    public BatteryReceiver(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            monitor.charging = true;
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            monitor.charging = false;
        }
        // Runs for any delivered action, not only the two above.
        monitor.notifyLowBattery();
    }
}
