/*
 * Shared singleton holding battery state and a listener. notifyLowBattery reads the current level
 * and plug state and tells the listener whether the device is both unplugged and low.
 */
package app.power;

import app.task.SettingValueCallback;

import java.util.Timer;

public final class BatteryMonitor {
    public static final BatteryMonitor instance = new BatteryMonitor();
    public BatteryReceiver receiver;

    public Timer timer = new Timer();

    public SettingValueCallback listener;

    public boolean initialized = false;
    public boolean charging;
    public boolean ready = false;

    public final void notifyLowBattery() {
        BatteryUtil.BatteryInfo info = BatteryUtil.readBatteryInfo();
        // Low means unplugged and below 10%, e.g. 0.09 unplugged gives true, but 0.05 while
        // plugged gives false. The plug state comes from a fresh read, not from the charging
        // field.
        boolean lowBattery = !info.charging && info.level < 0.1F;
        SettingValueCallback listener = this.listener;
        if (listener != null) {
            listener.onResult(lowBattery);
        }
    }
}
