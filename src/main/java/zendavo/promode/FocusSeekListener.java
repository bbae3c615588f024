/*
 * Turns rotation of the focus dial in the pro-mode layout into focus changes and hints. A progress
 * near -10 hides the hint. A labelled position shows that preset's hint. Any other progress
 * switches focus to manual mode if needed, then maps the progress to a focus distance and shows
 * the position on the seek bar and as a hint.
 */
package zendavo.promode;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.promode.focus.FocusRsbView;

import app.billing.CameraSettings;
import app.gif.PreviewLayoutUtils;
import app.picker.LabelInfo;

public final class FocusSeekListener implements FocusRsbView.RotateCallback {

    /**
     * Multiplier for the 0 to 1 fraction, so the focus distance runs from 0 up to scale.
     */
    public final float scale;
    public final ProModeLayout layout;

    public FocusSeekListener(ProModeLayout layout, float scale) {
        this.layout = layout;
        this.scale = scale;
    }

    @Override
    public final void onRotate(float progress, LabelInfo info) {
        // A progress of -10 hides the hint view
        boolean hide = PreviewLayoutUtils.approxEquals(progress, -10.0F);
        ProModeLayout l = this.layout;

        if (hide) {
            View hintView = l.viewBinding.hintView;
            hintView.animate().cancel();
            hintView.setAlpha(0.0F);
        } else {
            // With a label, only ids 1, 2 and 3 show a hint, and every labelled case returns
            // before any focus distance is set.
            if (info != null) {
                int id = info.firstId;
                Context context;
                if (id == 2) {
                    context = l.appContext;
                    String hint = context.getString(2131755025);
                    l.showHint(hint, true);
                    return;
                }

                if (id == 1) {
                    context = l.appContext;
                    String hint = context.getString(2131755048);
                    l.showHint(hint, true);
                    return;
                }

                if (id == 3) {
                    context = l.appContext;
                    String hint = context.getString(2131755045);
                    l.showHint(hint, true);
                    return;
                }
                return;
            } else {
                CameraSettings.getInstance();
                String focusType = CameraSettings.getFocusType();
                // The switch to focus_mode_manual2 happens only when another focus type is stored,
                // so repeated rotations do not repeat it. The bar leaves preset mode at the same
                // time.
                if (!TextUtils.equals(focusType, "focus_mode_manual2")) {
                    int pos = ProModeLayout.DEFAULT_VALUE;
                    l.proModeController.setFocusMode("focus_mode_manual2", true, true);
                    l.viewBinding.focusSeekBar.exitPresetMode();
                    l.updateSideIcon(0);
                }
            }

            // Map the clamped position onto the focus distance on a logarithmic scale
            float position = PreviewLayoutUtils.clamp(0.0F, 1.0F, progress);
            // Position 0 gives (100 - 1) / 99 = 1, the full scale. Position 1 gives 0. Position
            // 0.5 gives (10 - 1) / 99, about 0.091. Distance therefore falls as the position
            // rises, and the upper half of the dial covers only the lowest 9% of distances.
            float fraction = (float)((Math.pow((double)100.0F, (double)(1.0F - position)) - (double)1.0F) / 99.0);
            float distance = this.scale * fraction;
            l.proModeController.setFocusDistance(distance);
            // The shown value is the position, not the distance, which matches the 0.00 and 1.00
            // strings that FocusValueListener sets for its two end positions.
            String value = ExposureIsoRanges.twoDecimalFormat.format((double)position);
            l.viewBinding.focusSeekBar.setParamValue(value);
            l.showHint(value, true);
        }
    }
}
