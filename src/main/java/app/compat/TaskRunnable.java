/*
 * Wraps one of several UI or media actions as a Runnable, chosen by the integer kind and applied
 * to target. Each case casts target to its own type, so the kind and target must be paired
 * correctly or run throws ClassCastException. Any kind not listed falls through to the default,
 * which treats target as a TopBarMenuLayout and opens its more panel. Both fields are final, and
 * the constructor takes the target first and the kind second.
 */
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.media.MediaCodec;
import android.os.Build;

import com.applovin.exoplayer2.m.a.j_2;
import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.function.burst.FastBurstLayout;
import com.prilaren.zendavo.function.promode.afb.AFBLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.vavcomposition.utils.file.FileLocation;

import app.camera.support.FileUtil;
import app.billing.PurchaseManager;
import app.callbacks.BillingCallback2;
import editvideo.EditVideoSession;
import media.metadata.MediaType;
import app.media.metadata.MediaMetadataManager;
import timelapse.PreviewTimerTask;
import app.camera.engine.CameraConfig;

import java.util.Date;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // A finishing activity is skipped so that it is not recreated while it is being
                // torn down.
                Activity activity = (Activity) target;
                if (activity.isFinishing()) {
                    break;
                }
                // Both branches set this flag to true.
                boolean helpSuccess = false;
                if (Build.VERSION.SDK_INT >= 28) {
                    activity.recreate();
                    helpSuccess = true;
                } else {
                    // Older versions recreate through AndroidX's compat helper.
                    androidx.core.app.ActivityCompat.recreate(activity);
                    helpSuccess = true;
                }
                if (!helpSuccess) {
                    activity.recreate();
                }
                break;
            }
            // Sets the recorder's state to 2, then applies it; nothing happens when the controller
            // has no recorder.
            case 8: {
                PreviewTimerTask previewTimerTask = (PreviewTimerTask) target;
                CameraConfig cameraController = previewTimerTask.controller.recorder;
                if (cameraController != null) {
                    cameraController.state = 2;
                    previewTimerTask.controller.recorder.applyState(true);
                }
                break;
            }
            case 2: {
                // The price is written only while the activity is still alive, so a late billing
                // reply cannot touch views that have already been torn down.
                BillingCallback2 billingCallback2 = (BillingCallback2) target;
                if (!billingCallback2.activity.isActivityGone()) {
                    String oneTimePrice = PurchaseManager.Holder.INSTANCE.getPrice("com.risingcabbage.hd.camera.onetimepurchase1");
                    billingCallback2.activity.binding.priceText.setText(oneTimePrice);
                }
                break;
            }
            case 1: {
                // MediaCodec.start needs a codec that is already configured; calling it in any
                // other state throws IllegalStateException from the codec.
                MediaCodec mediaCodec = (MediaCodec) target;
                mediaCodec.start();
                break;
            }
            case 4: {
                EditActivity editActivity = (EditActivity) target;
                editActivity.refreshEditUi();
                break;
            }
            case 5: {
                EditVideoActivity editVideoActivity = (EditVideoActivity) target;
                // Session setup runs only the first time; once mediaInfo is set, later runs skip
                // straight to posting the UI task.
                if (editVideoActivity.mediaInfo == null) {
                    EditVideoSession session = EditVideoSession.INSTANCE;
                    session.project = editVideoActivity.fileBean;
                    //缓存

                    String pathInCache = session.getEditVideoCacheDir() + GalleryLookup.formatTime(new Date()) + ".mp4";
                    // The source video is copied into the cache under a name built from the
                    // current time, and the clip metadata below is read from that copy rather than
                    // from the original path.
                    session.cacheFileName = pathInCache;
                    FileUtil.copyFile(session.project.path, pathInCache);
                    //创建初始素材
                    session.clip = MediaMetadataManager.SingletonHolder.INSTANCE.getMetadata(MediaType.VIDEO, new FileLocation(session.cacheFileName, 0), false);
                    // The project duration is scaled by 1000, so 2,500 becomes 2,500,000; the
                    // start, end and duration settings then span the whole clip, mirroring is off
                    // and the player time is reset to zero.
                    long duration = session.project.duration * 1000L;
                    session.settings.startTime = 0L;
                    session.settings.endTime = duration;
                    session.settings.duration = duration;
                    session.settings.mirror = false;
                    session.adjustState.setPlayerTime(0L);
                    editVideoActivity.mediaInfo = session.clip;
                }
                // Posting on the root view makes the follow-up UiActionTask of kind 8 run after
                // this task on the view's thread, whether or not setup ran.
                editVideoActivity.binding.root.post(new app.task.UiActionTask(8, editVideoActivity));
                break;
            }
            case 6: {
                FastBurstLayout fastBurstLayout = (FastBurstLayout) target;
                fastBurstLayout.resetTabs();
                break;
            }
            case 7: {
                AFBLayout aFBLayout = (AFBLayout) target;
                aFBLayout.resetPanel();
                break;
            }
            case 9: {
                app.camera.CameraSession controller = (app.camera.CameraSession) target;
                // The refresh runs only when both a device and a session exist, so this task is a
                // no-op before the camera opens or after it closes.
                if (controller.device != null && controller.session != null) {
                    controller.refreshSession(false);
                }
                break;
            }
            default: {
                TopBarMenuLayout topBarMenuLayout = (TopBarMenuLayout) target;
                topBarMenuLayout.showPanel(topBarMenuLayout.binding.rlMorePanel);
                break;
            }
        }
    }

    public TaskRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
