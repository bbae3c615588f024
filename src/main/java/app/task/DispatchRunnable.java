/*
 * Runs one of four UI jobs chosen by kind, using first and second as untyped arguments that each
 * branch casts to what it expects. Kind 0 handles a failed time-lapse save: it cancels the
 * controller's timer and any unfinished export, then replaces any open dialog with an error
 * message. Kind 1 measures the album scale view and loads an image in the background. Kind 2 opens
 * the user-research screen when a survey is ready. Any other kind reports a scheduler job as
 * finished.
 */
package app.task;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.ScaleImageView;
import com.prilaren.userresearch.UserResearchActivity;

import java.util.Timer;

import app.binding.AlbumScaleBinding;
import app.camera.support.ThreadUtil;
import app.dialog2.TextDialog;
import app.media2.EndCause;
import app.export.GLVideoExporter;
import app.camera.listener.ScaleImageRunnable;
import timelapse.TimeLapseController;
import timelapse.BitmapPool;
import survey.SurveyManager;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; the constructor accepts any int, and values other than 0, 1 and 2
     * fall to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int type, Object object, Object object1) {
        this.kind = type;
        this.first = object;
        this.second = object1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EndCause exportResult = (EndCause) this.second;
                int requestCode = MainActivity.requestCode;
                MainActivity mainActivity = (MainActivity) this.first;
                mainActivity.onReturnFromSettings();
                TimeLapseController ins = TimeLapseController.Holder.INSTANCE;
                Timer timer = ins.timer;
                if (timer != null) {
                    timer.cancel();
                }
                GLVideoExporter exporter = ins.encoder;
                // An encoder in state 3 is left alone; any other existing encoder is cancelled and
                // the controller is moved to state 2.
                if (exporter != null && exporter.state != 3) {
                    ins.encoder.cancel();
                    ins.setState(2);
                    BitmapPool queue = BitmapPool.Holder.INSTANCE;
                    try {
                        // Puts the pool's placeholder into its queue, a call that can block and be
                        // interrupted; an interrupt is only printed, and the flow continues to the
                        // dialog.
                        queue.pool.put(queue.placeholder);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Error code 1003 picks its own message; every other error code shows the general
                // save-error text.
                if (exportResult.errCode == 1003) {
                    String string = mainActivity.getString(R.string.time_notification_capture_motion_toolow);
                    // Both existing dialogs are dismissed before the new one is stored in
                    // pendingDialog, so only the new message remains from these two fields.
                    if (mainActivity.alertDialog != null) {
                        mainActivity.alertDialog.dismiss();
                    }
                    if (mainActivity.pendingDialog != null) {
                        mainActivity.pendingDialog.dismiss();
                    }
                    TextDialog dialog2 = new TextDialog(mainActivity);
                    mainActivity.pendingDialog = dialog2;
                    dialog2.message = string;
                    dialog2.show();
                    return;
                }
                String string = mainActivity.getString(R.string.time_notification_save_error);
                if (mainActivity.alertDialog != null) {
                    mainActivity.alertDialog.dismiss();
                }
                if (mainActivity.pendingDialog != null) {
                    mainActivity.pendingDialog.dismiss();
                }
                TextDialog dialog2 = new TextDialog(mainActivity);
                mainActivity.pendingDialog = dialog2;
                dialog2.message = string;
                dialog2.show();
                return;
            }
            case 1: {
                ScaleImageView scaleImageView = (ScaleImageView) this.first;
                AlbumScaleBinding albumScaleBinding = scaleImageView.binding;
                // The view size is read here on the calling thread before the background runnable
                // starts, so the loader can take viewWidth and viewHeight from fields.
                scaleImageView.viewWidth = albumScaleBinding.centerLayout.getWidth();
                scaleImageView.viewHeight = albumScaleBinding.centerLayout.getHeight();
                String str = (String) this.second;
                ThreadUtil.runInBackground(new ScaleImageRunnable(scaleImageView, str));
                return;
            }
            case 2: {
                // Nothing happens unless both the survey and its check response are set, as
                // TaskRunnable's default branch does after parsing.
                if ((((SurveyManager) this.first).survey == null) || (((SurveyManager) this.first).checkResponse == null)) {
                    return;
                }
                Activity activity = (Activity) second;
                activity.startActivity(new Intent(activity, UserResearchActivity.class));
                return;
            }
            default: {
                // The second argument is the job's JobParameters; passing false tells the
                // scheduler the job needs no reschedule.
                int jobId = JobInfoSchedulerService.o;
                ((JobInfoSchedulerService) this.first).jobFinished((JobParameters) this.second, false);
                return;
            }
        }
    }
}
