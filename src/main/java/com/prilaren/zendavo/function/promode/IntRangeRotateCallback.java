/*
 * Maps a rotating seek bar linearly onto an integer exposure-compensation range. Unlike the list
 * callbacks, a drag start switches exposure to auto, and each step sets the EV and shows it
 * formatted with the controller's EV step.
 */
package com.prilaren.zendavo.function.promode;

import android.view.View;

import app.gif.PreviewLayoutUtils;

import zendavo.promode.ExposureIsoRanges;

public final class IntRangeRotateCallback implements RotateSeekBar.RotateCallback {
    public final ProModeLayout layout;
    public final int minValue;
    public final int maxValue;

    public IntRangeRotateCallback(ProModeLayout layout, int minValue, int maxValue) {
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
        // Cancels any pending hide timer so it cannot fire while the user is dragging.
        if (layout.hideTimer != null) {
            layout.hideTimer.cancel();
        }
        layout.viewBinding.rotatePanel.setVisibility(View.VISIBLE);
        layout.switchExposureToAuto();
    }

    @Override
    public void onProgress(float inPercent) {
        float percent = PreviewLayoutUtils.lerp(1.0f, 0.0f, inPercent);
        // The bar fraction passes through lerp(1, 0, ...) before being scaled into the range; the
        // int cast truncates toward zero, so 2.9 becomes 2 and -1.7 becomes -1.
        int value = (int) PreviewLayoutUtils.lerp(minValue, maxValue, percent);
        layout.proModeController.setEv(value);
        String hint = ExposureIsoRanges.formatEv(value, layout.proModeController.evStep);
        layout.viewBinding.itemEv.setParamValue(hint);
        layout.showHint(hint, true);
    }

}
