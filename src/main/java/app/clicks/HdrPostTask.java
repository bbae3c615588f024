/*
 * Posts HdrShowViewTask for the same activity and mode index to the UI thread, so the view work
 * runs on the UI thread whichever thread calls this.
 */
package app.clicks;

import com.prilaren.zendavo.activity.HDRPreviewActivity;

import java.util.LinkedHashMap;

public final class HdrPostTask implements Runnable {
    public final HDRPreviewActivity activity;
    public final int index;

    public HdrPostTask(HDRPreviewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        LinkedHashMap map = HDRPreviewActivity.MODE_MAP;
        HDRPreviewActivity activity = this.activity;
        int index = this.index;
        activity.runOnUiThread(new HdrShowViewTask(activity, index));
    }
}
