/*
 * Runs one of several small UI tasks chosen by an action code, casting the shared target to
 * whatever type that action needs. Codes 0 to 3 update the thumbnail, show a tutorial placeholder,
 * refresh the edit overlay and collapse the zoom bar.
 */
package app.task;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import app.billing.TutorialManager;

import com.bumptech.glide.Glide;
import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;

import tutorial.DownloadSucceededObserver;
import tutorial.SingleTutorialDialog;

/**
 * 执行不同任务的Runnable
 */
public final class MiscTaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public MiscTaskRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Here the target is the bitmap itself, and the controller comes from the static
                // holder instance rather than from the target.
                CameraController.Holder.instance.updateThumbnail((Bitmap) target, false);
                break;
            case 1:
                SingleTutorialDialog dialog = ((DownloadSucceededObserver) target).tutorialDialog;
                // The image layout is hidden and the placeholder shown before Glide starts loading
                // the tutorial's before-image into it.
                dialog.binding.imageLayout.setVisibility(View.GONE);
                dialog.binding.placeholderImage.setVisibility(View.VISIBLE);
                Glide.with(dialog.binding.placeholderImage).load(TutorialManager.getBeforeImagePath(dialog.tutorial)).into(dialog.binding.placeholderImage);
                break;
            case 2:
                EditActivity editActivity = (EditActivity) target;
                editActivity.updateOverlayState();
                break;
            case 3:
                com.prilaren.zendavo.view.ZoomBarLayout zoomBarHideTask = (com.prilaren.zendavo.view.ZoomBarLayout) target;
                // The zoom bar is collapsed only while its first view is not INVISIBLE; when that
                // view is already INVISIBLE the task does nothing.
                if (((RelativeLayout) zoomBarHideTask.binding.first).getVisibility() != View.INVISIBLE) {
                    zoomBarHideTask.collapseZoomBar();
                    break;
                }
                break;
            // Any other action treats target as a TimeLapsLayout.
            default:
                ((TimeLapsLayout) target).refreshCaptureInfo();
                break;
        }
    }
}
