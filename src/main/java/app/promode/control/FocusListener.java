/*
 * Handles drags of the focus bar. A sentinel position hides the reference line, and a non-null
 * focus state only shows that mode's hint. Any other position first switches the camera into
 * manual focus if needed, then maps the position to a focus distance scaled by maxValue and shows
 * the position as a two-decimal readout.
 */
package app.promode.control;

import android.view.View;

import com.prilaren.zendavo.promode.ProModeLayout;
import com.prilaren.zendavo.promode.focus.FocusRsbView;
import com.risingcabbage.hd.camera.R;

import app.camera.util.CommonUtil;
import app.promode.control.focus.FocusState;
import app.util.GeometryUtil;

public class FocusListener implements FocusRsbView.OnFocusSeekListener {
    private final ProModeLayout layout;
    private final float maxValue;

    public FocusListener(ProModeLayout layout, float maxValue) {
        this.layout = layout;
        this.maxValue = maxValue;

    }

    @Override
    public void onFocusSeek(float position, FocusState mode) {
        //隐藏参考线
        if (GeometryUtil.approximatelyEqual(position, -10)) {
            View focusRsbRefLine = layout.paramViews.focusReferenceLine;
            if (focusRsbRefLine != null) {
                focusRsbRefLine.animate().cancel();
                focusRsbRefLine.setAlpha(0f);
            }
            return;
        }
        // Types other than 1, 2 and 3 show no hint but still return before any distance is set.
        if (mode != null) {
            if (mode.type == 2) {
                layout.showReferenceHint(true, layout.context.getString(R.string.Continuity));
            } else if (mode.type == 1) {
                layout.showReferenceHint(true, layout.context.getString(R.string.Macro));
            } else if (mode.type == 3) {
                layout.showReferenceHint(true, layout.context.getString(R.string.Infinity));
            }
            return;
        }
        if (!CommonUtil.isManualFocusMode()) {
            //切换对焦模式 - 手动对焦2
            layout.params.updateFocusMode("focus_mode_manual2", false, true, true);
            layout.paramViews.focusView.showManualState();
            layout.updateParamStates(true,0);

        }
        // The readout shows the bar value, while the distance is computed from 1 minus it. For
        // example, position 0.25 displays "0.25" and feeds 0.75 into logToLinear before scaling by
        // maxValue.
        float value = GeometryUtil.lerp(0f, 1f, position);
        float parseValue = (float) CommonUtil.logToLinear(1f - value);
        float actualValue = parseValue * maxValue;
        String focusValue = ExposureValues.twoDecimalFormat.format(value);

        layout.params.setFocusDistance(actualValue);
        layout.paramViews.focusView.setParamValue(focusValue);
        layout.showReferenceHint(true, focusValue);
    }


}
