/*
 * Forwards export progress and the final result to TestExportActivity's UI thread through updater
 * runnables. Progress is throttled to at most one post per 40 ms. lastUpdateMillis starts at 0, so
 * the first progress call always posts, and the result is never throttled. This top-level
 * ExportStage is a different class from the ExportListener of the same name nested in
 * TestExportActivity.
 */
package com.prilaren.vavcomposition.export;

import app.export.ExportStage;
import app.export.ExportCallback;
import app.export.ExportResultUpdater;
import app.export.ProgressUpdater;

import android.util.Log;

public final class ExportProgressListener implements ExportStage {

    public final TestExportActivity activity;
    public long lastUpdateMillis;

    public ExportProgressListener(TestExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setTimeRange(long currentTime, long duration) {
        long now = System.currentTimeMillis();
        if (now - lastUpdateMillis > 40L) {
            ProgressUpdater updater = new ProgressUpdater(this, currentTime, duration);
            activity.runOnUiThread(updater);
            lastUpdateMillis = now;
        }
    }

    @Override
    public final void render(ExportConfig config, ExportCallback status) {
        Log.e("TestExportActivity", "onEnd: " + status);
        ExportResultUpdater updater = new ExportResultUpdater(this, status, config);
        activity.runOnUiThread(updater);
    }
}
