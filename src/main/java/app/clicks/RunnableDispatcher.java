/*
 * Acts as one Runnable for many owners: the action code picks what to run, and the target is cast
 * to the type that case needs. Most cases make a single UI update or refresh. Case 3 rethrows a
 * stored Throwable, and case 4 is a long-running worker that drains a KeyFrameTimesManager queue
 * until its thread is interrupted. Any code outside 0 to 9 refreshes a CameraConfig.
 */
package app.clicks;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.ArrayList;

import app.camera.engine.CameraConfig;
import app.dialog.HintDialog;
import app.export.KeyFrameTimesManager;
import app.media.metadata.MediaMetadata;
import app.power.BatteryMonitor;
import edit.adjust.DispatchRunnable;

public final class RunnableDispatcher implements Runnable {
    public final int action;
    public final Object target;

    public RunnableDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                {
                    int defaultType = BillingActivity.DEFAULT_TYPE;
                    BillingActivity activity = (BillingActivity) this.target;
                    activity.updatePriceViews();
                    return;
                }

            case 1:
                {
                    int defaultType2 = DEBillingActivity.DEFAULT_TYPE;
                    ((DEBillingActivity) this.target).updatePriceViews();
                    return;
                }

            case 2:
                {
                    HDRPreviewActivity activity2 = (HDRPreviewActivity) this.target;
                    activity2.binding.ivOrigin.loadImage(activity2.oriPath);
                    return;
                }

            case 3:
                // The target must be a Throwable; it is wrapped and thrown on whatever thread runs
                // this task, so the failure surfaces on that thread.
                throw new RuntimeException((Throwable) this.target);

            case 4:
                {
                    KeyFrameTimesManager manager = (KeyFrameTimesManager) this.target;
                    // running stays true for the whole loop and goes back to false only when the
                    // loop exits.
                    manager.running = true;

                    // Worker loop: resolves key frame times for queued sources until interrupted
                    while (!Thread.interrupted()) {
                        try {
                            // take() blocks until a source is queued, and the source is listed as
                            // pending while its times are computed.
                            MediaMetadata source = (MediaMetadata) manager.queue.take();
                            manager.pendingSources.add(source);
                            ArrayList<Long> times = manager.getKeyFrameTimes(source);
                            Object lock = manager.lock;

                            // Under the lock, a non-null result goes into keyFrameCache and a null
                            // result marks the source completed. Either way the source leaves
                            // pendingSources, and notifyAll() wakes every thread waiting on the
                            // lock.
                            synchronized (lock) {
                                if (times != null) {
                                    manager.keyFrameCache.put(source, times);
                                } else {
                                    manager.completedSources.add(source);
                                }
                                manager.pendingSources.remove(source);
                                manager.lock.notifyAll();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Catching the exception clears the interrupt flag, so it is set again
                            // here; the while test then sees it and the loop ends.
                            Thread.currentThread().interrupt();
                        }
                    }

                    manager.running = false;
                    return;
                }

            case 5:
                ((BatteryMonitor) this.target).notifyLowBattery();
                return;

            case 6:
                ((AppUITextView) ((HintDialog) this.target).binding.messageView).setVisibility(View.VISIBLE);
                return;

            case 7:
                {
                    int noFlags = EditActivity.NO_FLAGS;
                    EditActivity editActivity = (EditActivity) this.target;
                    // Animates to a viewport covering the whole space view, from (0, 0) to its
                    // current width and height (for example 1080 by 1920), and passes a
                    // DispatchRunnable(0, editActivity) to the call.
                    editActivity.animateToViewport(new Rect(0, 0, editActivity.binding.space.getWidth(), editActivity.binding.space.getHeight()), new DispatchRunnable(0, editActivity));
                    return;
                }

            case 8:
                {
                    ExportVideoAndResultActivity videoActivity = (ExportVideoAndResultActivity) this.target;
                    Bitmap thumb = videoActivity.resultBitmap;
                    // Shows whatever bitmap resultBitmap holds at the moment this runs.
                    videoActivity.binding.ivResult.setImageBitmap(thumb);
                    return;
                }

            case 9:
                // LoadingDialog: the skip button shows once the dialog's delay has passed.
                ((app.dialog.LoadingDialog) this.target).binding.skipButton.setVisibility(View.VISIBLE);
                return;

            default:
                ((CameraConfig) this.target).refresh();
                return;
        }
    }
}
