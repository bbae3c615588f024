/*
 * Maps a rotating seek bar onto a fixed list of ISO values. A drag start forces manual exposure
 * and shows the rotate panel, each progress step applies the picked ISO to the camera, the ISO
 * item, the saved settings and the hint, and stopping hands over to the layout's shared reset.
 */
package com.prilaren.zendavo.function.promode;

import java.util.List;

import android.view.View;

import app.gif.PreviewLayoutUtils;

import app.billing.CameraSettings;

public final class IntListRotateCallback implements RotateSeekBar.RotateCallback {
    public final ProModeLayout layout;
    public final List<Long> values;
    public final int maxIndex;

    public IntListRotateCallback(ProModeLayout layout, int maxIndex, List<Long> values) {
        this.layout = layout;
        this.maxIndex = maxIndex;
        this.values = values;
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
        layout.switchExposureToManual();
        layout.updateSideIcon(0);
    }

    @Override
    public void onProgress(float inPercent) {
        float percent = PreviewLayoutUtils.lerp(maxIndex - 1, 0.0f, inPercent);
        // Rounds to the nearest list position; values.get throws if that position falls outside
        // the list.
        int index = Math.round(percent);
        long valueLong = values.get(index);
        int value = (int) valueLong;
        // Rejects values that do not fit in an int: 3,000,000,000 would wrap when cast, so an
        // ArithmeticException is thrown instead.
        if (valueLong != value) {
            throw new ArithmeticException();
        }
        String hint = "" + value;
        // With no camera controller the ISO is still shown and saved, just not applied.
        if (layout.proModeController.cameraController != null) {
            layout.proModeController.cameraController.setIso(value);
        }
        layout.viewBinding.itemIso.setParamValue(hint);
        CameraSettings.getInstance().setIso(hint);
        layout.showHint(hint, true);
    }

}
