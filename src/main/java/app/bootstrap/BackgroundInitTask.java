package app.bootstrap;

import android.content.Context;

import app.analytics.CameraAnalytics;
import app.camera.util.CommonUtil;

/**
 * Background part of startup: loads config and tutorials and checks 2K/4K support, then runs the
 * callback.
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
        CameraAnalytics.initDeviceSupport(callback);
    }
}
