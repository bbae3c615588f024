/*
 * Maps shutter bar drags onto a prepared list of exposure durations in nanoseconds, showing the
 * formatted speed and setting it as the exposure time. Stopping a drag is handled the same way as
 * on the ISO bar.
 */
package app.promode.control;

import com.prilaren.zendavo.promode.ProModeLayout;
import com.prilaren.zendavo.promode.RotateSeekBar;

import app.util.GeometryUtil;

import java.util.List;

public class ShutterListener implements RotateSeekBar.OnSeekListener {
    private final ProModeLayout layout;
    private final int count;
    private final List values;

    public ShutterListener(ProModeLayout layout, int count, List values) {
        this.layout = layout;
        this.count = count;
        this.values = values;
    }

    @Override
    public void onStartSeek(float position) {
        ProModeLayout.handleSeekStart(layout);
    }

    @Override
    public boolean onStopSeek() {
        ProModeLayout.handleSeekStop(layout);
        layout.onManualParamChanged();
        layout.updateParamStates(true, 0);
        return true;
    }

    @Override
    public void onSeek(float position) {
        // The position is reversed and rounded as on the ISO bar: with 10 durations, position 0
        // selects the last and position 1 the first.
        position = GeometryUtil.lerp(count - 1, 0f, position);
        int index = Math.round(position);
        Long value = (Long) values.get(index);
        String shutterText = ExposureValues.formatShutterSpeed(value);
        layout.paramViews.shutterView.setParamValue(shutterText);
        layout.params.setExposureTime(value);
        layout.showReferenceHint(true, shutterText);
    }
}
