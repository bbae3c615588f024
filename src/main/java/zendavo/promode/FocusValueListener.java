/*
 * Reacts to the focus dial snapping to a labelled position. It enters the bar's preset mode and
 * applies the label as the focus mode. Then, depending on the label's id, it either shows a hint
 * with the mode's parameter value, or leaves preset mode again and sets an end focus distance.
 */
package zendavo.promode;

import app.camera.engine.CameraConfig;

import android.content.Context;

import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.promode.focus.FocusRsbView;

import app.picker.LabelInfo;
import focusmode.FocusModeRegistry;

public final class FocusValueListener implements FocusRsbView.ShifterCallback {
    public final ProModeLayout layout;

    public FocusValueListener(ProModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onShift(LabelInfo info) {
        ProModeLayout l = this.layout;
        l.viewBinding.focusSeekBar.enterPresetMode();
        // The mode is applied before the id checks, so the -1 and -2 labels and unknown ids also
        // pass their label to setFocusMode.
        l.proModeController.setFocusMode(info.label, true, false);
        String mode = info.label;

        Context context;
        int pos = info.firstId;
        if (pos == 2) {
            context = l.appContext;
            String hint = context.getString(2131755025);
            l.showHint(hint, true);
            l.viewBinding.focusSeekBar.setParamValue(FocusModeRegistry.getParamValue(mode));
        } else if (pos == 1) {
            context = l.appContext;
            String hint = context.getString(2131755048);
            l.showHint(hint, true);
            l.viewBinding.focusSeekBar.setParamValue(FocusModeRegistry.getParamValue(mode));
        } else if (pos == 3) {
            context = l.appContext;
            String hint = context.getString(2131755045);
            l.showHint(hint, true);
            l.viewBinding.focusSeekBar.setParamValue(FocusModeRegistry.getParamValue(mode));
        } else if (pos == -1) {
            l.viewBinding.focusSeekBar.exitPresetMode();
            CameraConfig config = l.proModeController;
            float distance = config.minFocusDistance;
            config.setFocusDistance(distance);
            l.viewBinding.focusSeekBar.setParamValue("0.00");
        } else if (pos == -2) {
            l.viewBinding.focusSeekBar.exitPresetMode();
            CameraConfig config = l.proModeController;
            config.setFocusDistance(0.0F);
            l.viewBinding.focusSeekBar.setParamValue("1.00");
        }

    }
}
