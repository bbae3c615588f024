/*
 * Applies a chosen focus type: its key goes to the camera controller when one exists and is always
 * stored in preferences before the focus views refresh.
 */
package app.promode.control;

import com.prilaren.zendavo.promode.ProModeLayout;

import app.camera.settings.CameraPrefs;
import app.promode.control.focus.FocusTypeItem;
import camera.gesture.ResultCallback;

public class FocusTypeListener implements ResultCallback {
    private final ProModeLayout layout;

    public FocusTypeListener(ProModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(Object object) {
        // Any object other than a FocusTypeItem throws ClassCastException here.
        FocusTypeItem focusTypeItem = (FocusTypeItem) object;
        ProModeLayout.onFocusTypeSelected(layout, 5f);
        String prefValue = focusTypeItem.key;
        if (layout.params.cameraController != null) {
            layout.params.cameraController.setFocusType(prefValue);
        }
        CameraPrefs.getInstance().prefs.editor.
                putString("KEY_PRO_MODE_FOCUS_TYPE", prefValue);

        layout.updateFocusViews();
    }
}
