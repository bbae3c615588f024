/*
 * Runs one job on target, chosen by kind. Kind 1 loads the low-light preview's original image into
 * its view. Kind 3 loads writable album items and hands them to DeferredActionTask kind 1 on the
 * main thread. Any other kind does nothing.
 */
package app.init;

import album.ui.PhotoScanner;

import app.camera.support.ThreadUtil;
import app.task.DeferredActionTask;

import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;

public final class Callback2 implements Runnable {
    public final int kind;
    public final Object target;

    public Callback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // For kind 1, target must be a LowLightPreviewActivity, or this cast throws.
                LowLightPreviewActivity activity = (LowLightPreviewActivity) target;
                activity.binding.ivOrigin.loadImage(activity.oriPath);
                break;
            }
            case 3:
                // Off the UI thread: reads the album, then refills the pager on the UI thread.
                ThreadUtil.runOnMainThread(new DeferredActionTask(1, target, PhotoScanner.loadWritableItems()));
                break;
        }
    }
}
