package app.bootstrap;

import android.content.Context;

import com.prilaren.deviceinfo.config.CUtil;

import app.analytics.CameraAnalytics;
import app.billing.HdrLevelState;
import app.billing.TuplePair;
import app.camera.util.CommonUtil;
import app.task.ActionTask;
import app.task.MultiTaskRunnable;

/**
 * Background part of startup: loads config and tutorials and checks 2K/4K support, then runs the
 * callback; then detects the device level, uploads the device info once and updates the device
 * config from the CDN.
 */
public final class BackgroundInitTask implements Runnable {
    public final Context context;
    public final Runnable callback;

    public BackgroundInitTask(Context context, Runnable callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonUtil.globalContext = context;
        // The device rank decides which modes the main screen offers, so it is known before the hand-over.
        new ActionTask(7, new TuplePair(HdrLevelState.getInstance())).run();
        CameraAnalytics.initDeviceSupport(callback);
        new MultiTaskRunnable(5, context).run();
        CUtil.test("device_v_config.json", "device_v_config.json", "device_v_config.json");
    }
}
