/*
 * Runs on the UI thread. Unless the progress page is already shown, it sets HdrCallbackTask as the
 * page's onFinished action and then completes the page's progress.
 */
package app.clicks;

import app.dialog.ProgressLoadingDialog;
import com.prilaren.zendavo.activity.HDRPreviewActivity;

import java.util.LinkedHashMap;

public final class HdrStartTask implements Runnable {
    public final HDRPreviewActivity activity;
    public final ProgressLoadingDialog page;
    public final int index;

    public HdrStartTask(HDRPreviewActivity activity, ProgressLoadingDialog page, int index) {
        this.activity = activity;
        this.page = page;
        this.index = index;
    }

    @Override
    public final void run() {
        LinkedHashMap map = HDRPreviewActivity.MODE_MAP;
        HDRPreviewActivity activity = this.activity;
        ProgressLoadingDialog page = this.page;
        int index = this.index;
        if (page.shown) return;

        // onFinished is set before completeProgress so that it is already in place when progress
        // completes.
        page.onFinished = new HdrCallbackTask(activity, page, index);
        page.completeProgress();
    }
}
