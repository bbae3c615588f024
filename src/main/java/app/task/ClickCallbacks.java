/*
 * Gathers several unrelated callbacks in one class, each casting the stored owner to the type it
 * expects: a filter-unlock confirmation, a time-lapse frame-rate pick, a subscription check result
 * that posts work to a billing screen, a dialog click that may resume the camera, and a panorama
 * fling.
 */
package app.task;

import android.app.Activity;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import app.billing.BillingManager;
import app.billing.CameraSettings;
import app.clicks.RunnableDispatcher;
import app.dialog.BaseDialog;
import app.dialog.FilterUnlockDialog;
import app.panorama.PanoramaController;
import app.shutter.ShutterCallback;
import app.ui.adapter2.SelectableListAdapter;

public final class ClickCallbacks implements BaseDialog.OnClickListener, BillingManager.SubsCheckCallback,
        ShutterCallback, SelectableListAdapter.ItemSelectListener {
    /**
     * Read only by onChecked; every other callback ignores it.
     */
    public final int kind;
    public final Object owner;

    public ClickCallbacks(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        ((FilterUnlockDialog) this.owner).showUnlockSuccessDialog();
    }

    @Override
    public void onItemSelected(int position, Object item) {
        Integer fps = (Integer) item;
        TopBarMenuLayout topbarMenuLayout = (TopBarMenuLayout) this.owner;
        CameraSettings.getInstance().getClass();
        // Stores the picked frame rate under the same key the time-lapse recorder reads in
        // CaptureRunnable, then redraws the time-lapse fps and duration view.
        CameraSettings.prefs.storage.putInt("KEY_TIME_LAPSE_FPS", fps.intValue());
        topbarMenuLayout.mainActivity.binding.timeLapseLayout.updateFpsAndDurationView(true);
    }

    @Override
    public void onChecked(boolean checked) {
        Object target = this.owner;
        Activity billingActivity;
        switch (this.kind) {

        // Kind 1 expects a BillingActivity owner, any other kind a DEBillingActivity; each posts
        // its own RunnableDispatcher mode to the UI thread, and a false result does nothing.
        case 1:
            billingActivity = (BillingActivity) target;
            if (checked) {
                billingActivity.runOnUiThread(new RunnableDispatcher(0, billingActivity));
            }
            return;
        default:
            billingActivity = (DEBillingActivity) target;
            if (checked) {
                billingActivity.runOnUiThread(new RunnableDispatcher(1, billingActivity));
            }
        }
    }

    @Override
    public void onClick(BaseDialog dialog) {
        MainActivity mainActivity = (MainActivity) this.owner;
        dialog.dismiss();

        // The dialog is dismissed first; the camera resumes only if the controller marked a resume
        // as pending.
        if (mainActivity.cameraController.pendingResume) {
            mainActivity.resumeCamera();
        }
    }

    public void onFling(float velocityX, float velocityY, boolean force) {
        PanoramaController panoramaController = (PanoramaController) this.owner;
        if (!force && !(Math.abs(velocityX * 0.0F) >= 160.0F) && !(Math.abs(velocityY * 0.0F) >= 160.0F)) {
            return;
        }
        panoramaController.startPanorama(false);
    }
}
