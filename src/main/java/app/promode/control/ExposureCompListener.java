/*
 * Turns drags of the exposure-compensation rotating bar into compensation steps, which are written
 * to the layout's params and shown on the parameter view and reference hint. Start and stop go to
 * the layout's shared seek handlers, and a stop also reports the change.
 */
package app.promode.control;

import com.prilaren.zendavo.promode.ProModeLayout;
import com.prilaren.zendavo.promode.RotateSeekBar;

import app.util.GeometryUtil;

public class ExposureCompListener implements RotateSeekBar.OnSeekListener {
    private final ProModeLayout layout;
    private final int minValue;
    private final int maxValue;

    public ExposureCompListener(ProModeLayout layout, int minValue, int maxValue) {
        this.layout = layout;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void onStartSeek(float position) {
        ProModeLayout.handleSeekStart(layout);
    }

    @Override
    public boolean onStopSeek() {
        ProModeLayout.handleSeekStop(layout);
        layout.onExposureCompChanged();
        return true;
    }

    @Override
    public void onSeek(float position) {
        // The position is reversed before interpolating: with a range of -12 to 12, position 0.25
        // becomes 0.75 and yields 6. The int cast drops any fraction toward zero.
        position = GeometryUtil.lerp(1f, 0f, position);
        int value = (int) GeometryUtil.lerp(minValue, maxValue, position);
        //设置参数
        layout.params.setExposureCompensation(value);
        //显示参考线
        String paramValue = ExposureValues.formatExposureCompensation(value, layout.params.exposureCompensationStep);
        layout.paramViews.exposureView.setParamValue(paramValue);
        layout.showReferenceHint(true, paramValue);
    }
}
