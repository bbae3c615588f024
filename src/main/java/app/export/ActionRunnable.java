/*
 * Runs one of nine small camera, dialog, editor, panorama or focus-view actions, picked by code,
 * against target. The object holds only the code and target until something calls run. The cast to
 * each case's type happens inside run, so a mismatched pair fails with a ClassCastException at
 * that point, not at construction.
 */
package app.export;

import app.egl.EglCore;

import app.camera.CameraSession;
import app.camera.engine.CameraConfig;
import app.dialog.FilterUnlockDialog;
import app.billing.AppState;
import app.panorama.PanoramaController;
import app.camera.support.DisplayUtil;
import zendavo.promode.PreviewLayoutSizes;

import android.util.Log;

import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;
import com.prilaren.zendavo.function.promode.focus.FocusRsbView;

import java.util.LinkedHashSet;

public final class ActionRunnable implements Runnable {

    /**
     * Picks the case in run; any value other than 0 to 7 takes the default focus-view branch.
     */
    public final int code;
    /**
     * Object the chosen case acts on; its runtime type must match the cast in that case.
     */
    public final Object target;

    public ActionRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0:
                ((EglCore) target).release();
                break;
            case 1:
                CameraSession session = (CameraSession) target;
                try {
                    // Exceptions are only printed, so the runnable still finishes normally when
                    // the session cannot be rebuilt.
                    session.createCaptureSession(null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ((CameraConfig) target).refresh(true, false);
                break;
            case 3:
                FilterUnlockDialog dialog1 = (FilterUnlockDialog) target;
                // The flag is stored before the dialog call, so it stays set even if showing the
                // dialog throws.
                AppState.AppStateHolder.INSTANCE.prefs.putBoolean("KEY_HAS_RATE", true);

                dialog1.showUnlockSuccessDialog();
                break;
            case 4:
                ((LinkedHashSet) target).clear();
                break;
            case 5:
                ((EditVideoActivity) this.target).restoreRender();
                break;
            case 6:
                EditVideoBottomPanel panel = (EditVideoBottomPanel) target;
                Runnable listener = panel.toastListener;
                // The panel's listener may be unset; in that case this branch does nothing.
                if (listener != null) {
                    listener.run();
                }
                break;
            case 7:
                PanoramaController panoramaController = (PanoramaController) this.target;

                panoramaController.layout.setProgressDialogShown(true);
                panoramaController.layout.restoreState();
                break;
            default: // 8
                FocusRsbView rsbView = (FocusRsbView) this.target;
                // center of the circle
                rsbView.centerX = DisplayUtil.getScreenWidth() / 2f;
                // The vertical centre is half the preview row height; for example, a row height of
                // 1200 gives centerY 600.
                rsbView.centerY = PreviewLayoutSizes.rowHeight / 2f;
                Log.d("FocusRsbView", "run:圆心坐标 " + rsbView.centerY);

                // Schedules a redraw so the view draws with the new centre.
                rsbView.invalidate();
                break;
        }
    }
}
