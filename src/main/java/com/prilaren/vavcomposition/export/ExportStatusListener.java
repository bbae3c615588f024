/*
 * Works like ExportProgressListener, posting 40 ms-throttled progress and an unthrottled result to
 * TestExportActivity's UI thread, but through the status updater runnables, and the result updater
 * also gets a trailing 0.
 */
package com.prilaren.vavcomposition.export;

import app.export.ExportStage;
import app.export.ExportCallback;
import exporter.StatusProgressUpdater;
import exporter.StatusResultUpdater;

import android.util.Log;

public final class ExportStatusListener implements ExportStage {
    public final TestExportActivity activity;
    public long lastUpdateMillis;

    public ExportStatusListener(TestExportActivity testExportActivity) {
        this.activity = testExportActivity;
    }

    @Override
    public final void setTimeRange(long currentTime, long duration) {
        long now = System.currentTimeMillis();
        // More than 40 ms must pass: calls made exactly 40 ms apart post only the first.
        if (now - lastUpdateMillis > 40L) {
            StatusProgressUpdater statusProgressUpdater = new StatusProgressUpdater(this, currentTime, duration);
            activity.runOnUiThread(statusProgressUpdater);
            lastUpdateMillis = now;
        }
    }

    @Override
    public final void render(ExportConfig config, ExportCallback status) {
        Log.e("TestExportActivity", "onEnd: " + status);
        StatusResultUpdater statusResultUpdater = new StatusResultUpdater(this, status, config, 0);
        activity.runOnUiThread(statusResultUpdater);
    }
}
