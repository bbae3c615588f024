/*
 * Responds to rotation of the focus slider. A value of -10 hides the pop hint, and a named mode
 * only shows its tip. A null mode means manual focus: the slider value is turned into a focus
 * distance for proParams and shown on the tab and tip.
 */
package app.promode;

import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.promode.focus.FocusRsbView;
import com.risingcabbage.hd.camera.R;

import app.focus.FocusModeUtil;
import app.media.MathUtils;
import modes.FocusRsbMode;
import distance.DistanceUtils;

public final class FocusSliderListener implements FocusRsbView.RotateCallback {

    public final ProModeLayout layout;
    public final float scale;

    public FocusSliderListener(ProModeLayout layout, float scale) {
        this.layout = layout;
        this.scale = scale;
    }

    public void onFocusValueChanged(float value, FocusRsbMode currMode) {
        // -10 is compared with nearlyEqual, so float noise around it still counts.
        if (MathUtils.nearlyEqual(value, -10.0f)) {
            if (layout.ui.rotatePopHint != null) {
                layout.ui.rotatePopHint.animate().cancel();
                layout.ui.rotatePopHint.setAlpha(0.0f);
            }

        } else if (currMode != null) {
            if (currMode.type == 2) {
                layout.showTipText(true, layout.appContext.getString(R.string.Continuity));
            } else if (currMode.type == 1) {
                layout.showTipText(true, layout.appContext.getString(R.string.Macro));
            } else if (currMode.type == 3) {
                layout.showTipText(true, layout.appContext.getString(R.string.Infinity));
            }

        } else {
            // Switches to the manual mode tag only when not already in manual focus, also showing
            // the line and resetting the rotate icon.
            if (!FocusModeUtil.isManualFocus()) {
                layout.proParams.setFocusModeAndSave("focus_mode_manual2", false, true, true);
                layout.ui.tabFocus.showLine();
                layout.updateRotateIcon(0);
            }
            //方向
            value = 0.0f + value * 1.0f;
            // The slider is inverted before conversion: a slider value of 0.25 passes 0.75 to
            // percentToDistance.
            float currDistanceValue = 1.0f - value;
            //焦距
            currDistanceValue = (float) DistanceUtils.percentToDistance(currDistanceValue);
            //实际应该传递的值
            currDistanceValue *= scale;
            // The distance is percentToDistance of the inverted value, times the scale given to
            // the constructor.
            layout.proParams.setFocusDistance(currDistanceValue);
            //显示调整后的值
            String strValue = ExposureIsoSteps.TWO_DECIMAL_FORMAT.format(value);
            layout.ui.tabFocus.setParamValue(strValue);
            layout.showTipText(true, strValue);
        }
    }
}
