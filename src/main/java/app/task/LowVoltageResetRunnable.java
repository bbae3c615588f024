/*
 * Kind 0 logs a one-time analytics event and marks BatteryMonitor's instance initialized, which
 * SettingValueCallback kind 0 reads to keep the low-battery hint hidden; other kinds do nothing.
 */
package app.task;

import com.prilaren.zendavo.MainActivity;

import app.analytics.Analytics;
import app.power.BatteryMonitor;

public final class LowVoltageResetRunnable implements Runnable {
	public final int kind;

	public LowVoltageResetRunnable(int type) {
		this.kind = type;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				int requestCode = MainActivity.requestCode;
				Analytics.logEvent("低电量阈值_手动关闭_仅计算单次", "1.6");
				BatteryMonitor.instance.initialized = true;
				return;
			default:
				return;
		}
	}
}
