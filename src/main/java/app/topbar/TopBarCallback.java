/*
 * Reacts to a selection in a single-select list of the top bar menu, and the int type passed to
 * the constructor decides what the selection means. Type 0 treats the item's user data as an
 * Integer video size, applies it to the menu and closes the menu. Any other type treats the data
 * as a String scene mode. It saves that mode under the sceneMode preference, updates the feature
 * adapter and passes the mode on to the camera.
 */
package app.topbar;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.Objects;

import app.billing.CameraSettings;
import app.filter.ui.SingleSelectAdapter;

public final class TopBarCallback implements SingleSelectAdapter.OnItemSelectedListener {
    public final int type;
    public final TopBarMenuLayout topBarMenu;

    @Override
    public final void onItemSelected(int position, Object userData) {
        switch (this.type) {
            case 0:
                TopBarMenuLayout menu = this.topBarMenu;
                // User data of any other type throws ClassCastException here; the cast in the
                // scene-mode branch likewise expects a String.
                Integer w = (Integer) userData;
                Objects.requireNonNull(menu);
                menu.setSelectVideoSize(w);
                menu.onMenuClosed();
                break;

            case 1:
            default:
                TopBarMenuLayout menu2 = this.topBarMenu;
                String mode = (String) userData;
                Objects.requireNonNull(menu2);
                CameraSettings settings = CameraSettings.getInstance();
                Objects.requireNonNull(settings);

                String displayValue =
                        mode;
                // The preference is written before the camera is touched, so the chosen mode is
                // stored even when no camera or controller exists.
                CameraSettings.preferences.putString("sceneMode", displayValue);
                if (menu2.featureAdapter != null) {
                    menu2.featureAdapter.selectValue(5);
                }
                if (menu2.camera != null && menu2.camera.controller != null) {
                    // When the controller needs a reopen, the activity reapplies the camera
                    // settings instead of the mode being set on the live controller; nothing
                    // happens then if the activity is null.
                    if (menu2.camera.controller.needsReopen()) {
                        MainActivity activity = menu2.mainActivity;
                        if (activity != null) {
                            activity.applyCameraSettings(false);
                        }
                    } else {
                        menu2.camera.controller.setSceneMode(mode);
                    }
                }
                break;
        }
    }

    public TopBarCallback(TopBarMenuLayout menu, int topBarMenuType) {
        this.type = topBarMenuType;
        this.topBarMenu = menu;
    }
}
