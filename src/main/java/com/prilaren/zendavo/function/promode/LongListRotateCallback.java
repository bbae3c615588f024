/*
 * Follows the same drag flow as the ISO list callback, but the list holds shutter exposure times.
 * Progress picks one by rounded position, shows it formatted on the shutter item and hint, and
 * passes the raw long to the controller.
 */
package com.prilaren.zendavo.function.promode;

import java.util.List;

import android.view.View;

import app.gif.PreviewLayoutUtils;

import zendavo.promode.ExposureIsoRanges;

public final class LongListRotateCallback implements RotateSeekBar.RotateCallback {
    public final ProModeLayout layout;
    public final List<Long> values;
    public final int maxIndex;

    public LongListRotateCallback(ProModeLayout layout, int maxIndex, List<Long> values) {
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
        // Rounds to the nearest list slot; an index outside values makes get throw.
        int index = Math.round(percent);
        long value = values.get(index);
        String hint = ExposureIsoRanges.formatExposure(value);
        layout.viewBinding.itemShutter.setParamValue(hint);
        // The value stays a long here, so unlike ISO no narrowing check is needed.
        layout.proModeController.setExposureTime(value);
        layout.showHint(hint, true);
    }

}
