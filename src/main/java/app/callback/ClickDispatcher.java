/*
 * Routes a click to one of three UI actions, chosen by the integer type given at construction, and
 * casts the stored target to the class that action needs. Type 0 toggles the pro mode between
 * photo and video and refreshes the main screen, type 1 hides a seek bar panel, and any other type
 * runs the scene mode adapter's pending action.
 */
package app.callback;

import android.view.View;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomSeekbarLayout;

import app.camera.menu.SceneModeAdapter;
import app.billing.CameraSettings;
import app.billing.FunctionModeManager;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The type and the target's class must match; a mismatched pair fails with a
        // ClassCastException on the cast inside the case.
        switch (type) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                FunctionModeManager modeManager = FunctionModeManager.Holder.INSTANCE;
                // The stored flag is the negation of the current selection, so each click flips
                // between photo and video.
                boolean isPhoto = !modeManager.isPhotoModeSelected();
                modeManager.prefs.putBoolean("KEY_PRO_MODE_IS_PHOTO", isPhoto);
                boolean isFrontCamera = activity.cameraManager.isFrontCamera();
                // A flash mode of 1 is reset to 0 only for the camera facing now in use; the other
                // facing keeps its setting.
                if (CameraSettings.getInstance().getFlashMode(isFrontCamera) == 1) {
                    CameraSettings.getInstance().setFlashMode(0, isFrontCamera);
                }
                // The tab icons and mode views are redrawn before refreshModeUi(false), and the
                // capture button is updated last, after the new mode is in place.
                activity.viewHolder.proModeLayout.updateModeTabIcons();
                activity.viewHolder.bottomLayout.updateModeViews();
                activity.refreshModeUi(false);
                activity.viewHolder.bottomLayout.updateCaptureButton();
                break;
            }
            case 1:
                ((SettingBottomSeekbarLayout) target).setVisibility(View.INVISIBLE);
                break;
            default: {
                // The action is read from the adapter at click time, so a null or later-replaced
                // action is taken into account; with none set the click does nothing.
                Runnable callback = ((SceneModeAdapter.SceneViewHolder) target).adapter.pendingAction;
                if (callback != null) {
                    callback.run();
                }
                break;
            }
        }
    }
}
