/*
 * Turns a rotating seek bar into a manual white-balance temperature in kelvin. A drag start sets
 * white balance to manual only when the type stored for the current function mode is not already
 * manual, updating the camera, settings, side icon and WB parameter together. Each progress step
 * interpolates a temperature and persists it per function mode only when the camera accepts it.
 */
package com.prilaren.zendavo.function.promode;

import java.util.ArrayList;

import android.text.TextUtils;
import android.view.View;

import app.gif.PreviewLayoutUtils;

import app.billing.CameraSettings;

import app.billing.FunctionMode;

import app.camera.engine.CameraConfig;

import whitebalance.WhiteBalancePresets;

public final class WbTemperatureRotateCallback implements RotateSeekBar.RotateCallback{
    public final ProModeLayout layout;
    public final int minValue;
    public final int maxValue;

    public WbTemperatureRotateCallback(ProModeLayout layout, int minValue, int maxValue) {
        this.layout = layout;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void onStopTracking() {
        ProModeLayout.resetPanel(layout);
    }

    @Override
    public void onStartTracking() {
        layout.canResetEv = false;
        if (layout.hideTimer != null) {
            layout.hideTimer.cancel();
        }
        layout.viewBinding.rotatePanel.setVisibility(View.VISIBLE);
        // With no camera controller nothing is switched, so the stored type stays as it was.
        if (layout.proModeController.cameraController != null) {
            ArrayList whiteBalanceModes = WhiteBalancePresets.modes;
            if (!TextUtils.equals(CameraSettings.getInstance()
                            .getWhiteBalanceType(FunctionMode.currentFunction),
                    "manual")) {
                layout.proModeController.cameraController.setWhiteBalance("manual");
                CameraSettings.getInstance().setWhiteBalanceType("manual");
                layout.updateSideIcon(1);
                layout.updateWbParam();
            }
        }
    }

    @Override
    public void onProgress(float inPercent) {
        // Unlike the other callbacks, the fraction is used directly, without the lerp(1, 0, ...)
        // step.
        int temperature = (int) PreviewLayoutUtils.lerp(minValue, maxValue, inPercent);
        CameraConfig config = layout.proModeController;
        if (config.cameraController != null) {
            if (config.cameraController.setWhiteBalanceTemperature(temperature)) {
                CameraSettings.getInstance();
                // Prefixing the key with the current function keeps a separate saved temperature
                // for each function mode.
                String key = FunctionMode.currentFunction + "KEY_PRO_MODE_WB_TEMPERATURE";
                CameraSettings.store.prefs.putInt(key, temperature);
            }
        }
        // Also reached when the camera rejects the value or is absent, so 5500 still shows as
        // "5500K" without being saved.
        layout.viewBinding.itemWb.setParamValue(temperature + "K");
        layout.showHint(temperature + "K", true);
    }

}
