/*
 * Kind 0 applies an AFB count choice on the settings screen: it saves the item's code under
 * KEY_AFB_COUNT and refreshes the description. Any other kind hands a Surface result to the camera
 * controller.
 */
package app.callbacks;

import android.view.Surface;
import android.view.View;

import com.prilaren.zendavo.activity.SettingActivity;

import java.util.Objects;

import app.billing.CameraSettings;
import app.camera2.CameraController;
import app.data.Request2;

public final class SettingSaveCallback implements camera.gesture.ResultCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void onResult(Object o) {
        switch (kind) {
            case 0:
                final SettingActivity activity0 = (SettingActivity) target;
                final Request2 item0 = (Request2) o;
                // The panel is hidden before saving, so it closes even if a later step throws.
                activity0.binding.afbCountPanel.setVisibility(View.INVISIBLE);
                CameraSettings settings = CameraSettings.getInstance();
                int count = item0.code;
                Objects.requireNonNull(settings);
                CameraSettings.prefs.putInt("KEY_AFB_COUNT", count);
                activity0.binding.afbCountItem.setDesc(SettingActivity.getAfbCountDesc());
                break;
            default:
                final CameraController cameraInterface1 = (CameraController) target;
                final Surface surface = (Surface) o;
                Objects.requireNonNull(cameraInterface1);
                try {
                    // Any exception from setSurface is printed and swallowed, so the caller gets
                    // no signal that the surface was not set.
                    cameraInterface1.setSurface(surface, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public SettingSaveCallback(Object o, int i) {
        kind = i;
        target = o;
    }
}
