/*
 * Runs one deferred action chosen by an integer type, casting the shared target to the class that
 * type expects. The actions are: refreshing preview indicators, handing an edit screen to another
 * dispatcher, tearing down an exporter's render and EGL objects, showing an export result bitmap,
 * flashing a filter download-failure tip, or showing a research dialog's thank-you state. The
 * constructor takes the target first and the type second. Callers must pair them correctly,
 * because a mismatch fails with a ClassCastException when run() is called.
 */
package app.callbacks;

import android.view.View;
import android.util.Log;

import app.task.DispatchRunnable3;

import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.export.Exporter;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.view.FilterMenuLayout;
import com.prilaren.userresearch.UserResearchActivity;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 4 have their own cases, and anything else falls to
     * the default.
     */
    public final int type;
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                HDRPreviewActivity activity = (HDRPreviewActivity) target;
                activity.refreshIndicators();
                break;
            }
            case 1: {
                EditActivity activity = (EditActivity) target;
                // Type 1 does no work itself: it forwards the activity to DispatchRunnable2 with
                // type 4 and runs it synchronously on the current thread.
                new app.task.DispatchRunnable2(4, activity).run();
                break;
            }
            case 2: {
                Exporter exporter = (Exporter) target;
                Objects.requireNonNull(exporter);
                try {
                    // Teardown goes from the frame producer inward. Frames are stopped, the
                    // renderer is destroyed, the EGL context is unbound, and the surface is
                    // released through the core. The core is released last because the surface
                    // release calls into it. The renderer, surface and core references are nulled
                    // after each release.
                    exporter.frameSource.stop();
                    exporter.surfaceRenderer.destroy();
                    exporter.surfaceRenderer = null;
                    exporter.eglCore.makeNothingCurrent();
                    exporter.eglCore.releaseSurface(exporter.eglSurface);
                    exporter.eglSurface = null;
                    exporter.eglCore.release();
                    exporter.eglCore = null;
                    break;
                } catch (Exception e) {
                    Log.e("Exporter", "abandon: ", e);
                    break;
                }
            }
            case 3: {
                ExportVideoAndResultActivity activity = (ExportVideoAndResultActivity) target;
                activity.binding.ivResult.setImageBitmap(activity.resultBitmap);
                break;
            }
            case 4: {
                FilterMenuLayout layout = (FilterMenuLayout) target;
                // The tip is shown and the delayed task scheduled only when the
                // tip is not already visible, so repeated calls within the 2000 ms window do not
                // stack timers.
                if (layout.binding.tvFailDownloadToast.getVisibility() != View.VISIBLE) {
                    layout.binding.tvFailDownloadToast.setVisibility(View.VISIBLE);
                    layout.binding.tvFailDownloadToast.postDelayed(new DispatchRunnable3(2, layout), 2000L);
                    break;
                } else break;
            }
            // Every type other than 0 to 4 lands here, so the target must be a ResearchDialog.
            default:
                ((UserResearchActivity.ResearchDialog) target).showThankYou(true);
        }
    }
}
