/*
 * Handles a white-balance preset pick in the pro-mode layout, restarting auto-hide with 5.0 on
 * every pick.
 */
package zendavo.promode;

import app.billing.CameraSettings;
import app.billing.FunctionMode;

import android.text.TextUtils;
import android.view.View;

import com.prilaren.zendavo.function.promode.ProModeLayout;

import java.util.ArrayList;

import camera.gesture.ResultCallback;
import whitebalance.PresetItem;
import whitebalance.WhiteBalancePresets;

public final class ProModeStateListener implements ResultCallback {

    public final ProModeLayout layout;

    public ProModeStateListener(ProModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onResult(Object result) {
        PresetItem preset = (PresetItem) result;
        int pos = ProModeLayout.DEFAULT_VALUE;
        ProModeLayout p = this.layout;
        p.scheduleAutoHide(5.0F);
        // firstId -1 opens the manual panel without storing a preset. The side icon then reflects
        // the stored type: 2 for auto, 1 otherwise.
        if (preset.firstId == -1) {
            p.setPresetPanelVisible(true);
            p.showIndicator();
            p.showMenuPanel();
            p.viewBinding.manualWbPanel.setVisibility(View.VISIBLE);
            CameraSettings.getInstance();
            String wb = CameraSettings.getWhiteBalanceType(FunctionMode.current);

            ArrayList m = WhiteBalancePresets.modes;
            if (TextUtils.equals(wb, "auto")) {
                p.updateSideIcon(2);
                return;
            }
            p.updateSideIcon(1);
        } else {
            String v = preset.name;
            // A named preset is stored first. Auto then resets all menus, and manual opens the
            // same panel as the -1 case with icon 1. Unlike the -1 case, every named preset ends
            // with updateWbParam.
            p.setWbPreset(v);
            ArrayList m = WhiteBalancePresets.modes;
            if (TextUtils.equals(v, "auto")) {
                p.resetAllMenus();
            } else if (TextUtils.equals(v, "manual")) {
                p.setPresetPanelVisible(true);
                p.showIndicator();
                p.showMenuPanel();
                p.viewBinding.manualWbPanel.setVisibility(View.VISIBLE);
                p.updateSideIcon(1);
            }

            p.updateWbParam();
        }
    }
}
