/*
 * Closes an HDR item view once and queues a LayoutPositionTask of type 0 as its after-close
 * action. The task carries the activity, the item and the index.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.HDRPreviewActivity;

import app.dialog.HdrItemView;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class LoadFilterTask implements Runnable {
    public final HDRPreviewActivity activity;
    public final HdrItemView dialog;
    public final int index;

    public LoadFilterTask(HDRPreviewActivity activity, HdrItemView dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void run() {
        HDRPreviewActivity activity = this.activity;
        HdrItemView dialog = this.dialog;
        int index = this.index;
        LinkedHashMap map = HDRPreviewActivity.previewCache;

        Objects.requireNonNull(activity);
        // An item that is already closed is left alone: no second follow-up is set and close() is
        // not called again. The follow-up is stored before close() is invoked.
        if (dialog.closed) {
            return;
        }
        dialog.afterClose = new LayoutPositionTask(activity, dialog, index, 0);
        dialog.close();
    }
}
