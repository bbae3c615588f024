/*
 * Forwards a result code to DelayedTask type 1 on the activity's UI thread. runOnUiThread runs it
 * at once when already on that thread and posts it otherwise.
 */
package app.callbacks;

import android.app.Activity;

import com.prilaren.zendavo.activity.HDRPreviewActivity;

import app.common.DelayedTask;

import java.util.LinkedHashMap;

public final class UiThreadPostTask implements Runnable {
    public final HDRPreviewActivity activity;
    public final int resultCode;

    public UiThreadPostTask(HDRPreviewActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        int resultCode = this.resultCode;
        LinkedHashMap map = HDRPreviewActivity.previewCache;

        activity.runOnUiThread(new DelayedTask(activity, resultCode, 1));
    }
}
