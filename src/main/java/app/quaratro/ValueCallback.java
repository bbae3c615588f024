/*
 * Routes list selection events and also serves as a texture release listener, with type choosing
 * which owner it acts for. Type 1 treats the owner as the main activity and switches camera mode.
 * Type 3 forwards a settings item to a settings list's callback. Every other type treats the owner
 * as the top bar menu and changes the stored photo format. FboTextureManager creates one with type
 * 0 and itself as the owner.
 */
package app.quaratro;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.setting.layout.SettingListLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.filter.ui.SingleSelectAdapter;
import app.billing.CameraSettings;
import camera.gesture.ResultCallback;
import app.camera.engine.CameraConfig;
import app.data.Request2;
import app.ui.adapter2.SelectableListAdapter;
import app.analytics.ViewAnimator;

import java.util.Objects;

public final class ValueCallback implements TextureCache.ReleaseListener, SingleSelectAdapter.OnItemSelectedListener, SelectableListAdapter.ItemSelectListener {
    public final int type;
    public final Object owner;

    @Override
    public final void onItemSelected(final int position, final Object o) {
        switch (this.type) {
            default: {
                final TopBarMenuLayout topBarMenuLayout = (TopBarMenuLayout)this.owner;
                final int photoFormat;
                // Unboxing the selection throws NullPointerException if it is null; reselecting
                // the current format returns without writing anything.
                final boolean changed = (photoFormat = CameraSettings.getInstance().getPhotoFormat()) != (int)o;
                if (!changed) {
                    return;
                }
                final CameraSettings instance = CameraSettings.getInstance();
                final int intValue = (int)o;
                Objects.requireNonNull(instance);
                CameraSettings.preferences.putInt("photoFormat", intValue);
                // Formats 2 and 3 form one group: 1 to 2, or 3 to 0, notifies the camera, while 2
                // to 3, or 0 to 1, only saves the new value.
                int previousGroup = (photoFormat != 2 && photoFormat != 3) ? 0 : 1;
                final int newFormat = (int)o;
                // Only notify the camera when the format moves into or out of the 2/3 group
                if (((newFormat == 2 || newFormat == 3) ? 1 : 0) != previousGroup) {
                    final com.prilaren.zendavo.CameraController camera = topBarMenuLayout.camera;
                    if (camera != null) {
                        camera.onPhotoFormatChanged();
                        return;
                    }
                }
                return;
            }
            case 3: {
                final SettingListLayout settingListLayout = (SettingListLayout)this.owner;
                final Request2 settingItem = (Request2)o;
                final ResultCallback<Request2> selectCallback = settingListLayout.selectCallback;
                // With no callback registered, the selection is dropped.
                if (selectCallback != null) {
                    selectCallback.onResult(settingItem);
                    return;
                }
                return;
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity)this.owner;
                final Integer mode = (Integer)o;
                // Selections made while a switch is in progress are ignored, so the list neither
                // scrolls nor starts another switch.
                if (!mainActivity.isSwitching) {
                    ViewAnimator.scrollToPositionCentered(mainActivity.layoutBinding.modeList, position, true, 0);
                    mainActivity.switchMode(mode);
                }
                return;
            }
        }
    }

    public ValueCallback(final Object owner, final int type) {
        this.type = type;
        this.owner = owner;
    }
}
