package battery;

import java.util.Timer;

import app.analytics.RunnableTimerTask;

import camera.gesture.ResultCallback;

public final class LowBatteryMonitor {
    public static final LowBatteryMonitor instance = new LowBatteryMonitor();

    public android.content.BroadcastReceiver listener;
    public boolean started;
    public boolean plugged;
    public ResultCallback<Boolean> callback;

    public boolean paused = false;
    public boolean checking = false;
    public Timer timer = new Timer();

    public void start() {
        paused = false;
        timer.cancel();
        timer = new Timer();
        // The first check runs after 50 ms, then again every 60 ms.
        timer.schedule(new RunnableTimerTask(() -> check()), 50, 60);
    }

    public void check() {
        BatteryUtil.BatteryStatus status = BatteryUtil.readBatteryStatus();
        // Low means below 10% of full charge while status.charging is false. The callback
        // receives both true and false results on every tick.
        boolean lowBattery = !status.charging && status.level < 0.1f;
        ResultCallback<Boolean> cb = callback;
        if (cb != null) {
            cb.onResult(lowBattery);
        }
    }
}
