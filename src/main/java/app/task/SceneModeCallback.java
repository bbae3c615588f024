/*
 * Applies a scene mode picked from the top bar's list. The value is written to preferences and the
 * feature adapter is updated. The camera either gets the mode directly or is reopened when its
 * controller reports that a reopen is needed.
 */
package app.task;

import android.view.KeyEvent;

import app.billing.CameraSettings;
import app.camera.engine.CameraConfig;
import app.ui.adapter2.SelectableListAdapter;

import cameraoptions.SettingsAdapter;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.LinkedHashMap;

public final class SceneModeCallback implements TopBarMenuLayout.OnShowMenuListener, SelectableListAdapter.ItemSelectListener {

    public final KeyEvent.Callback target;

    public SceneModeCallback(KeyEvent.Callback target) {
        this.target = target;
    }

    @Override
    public void onItemSelected(int i, Object item) {

        TopBarMenuLayout topbar = (TopBarMenuLayout) target;

        String sceneMode = (String) item;

        LinkedHashMap localMap = TopBarMenuLayout.photoSizeIcons;

        CameraSettings.getInstance().getClass();

        // The preference is written before the camera is touched, so a reopen started below
        // happens after the new sceneMode is stored.
        CameraSettings.prefs.putString("sceneMode", sceneMode);

        SettingsAdapter adapter = topbar.featureAdapter;

        if (adapter != null) {
            // Calls selectValue(5) on the feature adapter, which is skipped when the top bar has
            // no adapter.
            adapter.selectValue(5);
        }

        com.prilaren.zendavo.CameraController camera = topbar.camera;

        // With no camera or controller, the choice is only stored and reflected in the adapter,
        // and nothing is applied live.
        if (camera != null && camera.controller != null) {
            if (topbar.camera.controller.needsReopen()) {
                // A null mainActivity means the reopen is skipped, and setSceneMode is not called
                // in that case either.
                MainActivity activity = topbar.mainActivity;
                if (activity != null) {
                    activity.reopenCamera(false);
                }
            } else {
                topbar.camera.controller.setSceneMode(sceneMode);
            }
        }
    }
}
