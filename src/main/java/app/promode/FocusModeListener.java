/*
 * Applies a focus mode picked on the focus shifter: it hides the focus tab's line, saves the
 * mode's tag through proParams, then updates the tip and tab text according to the mode's type.
 */
package app.promode;

import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.promode.focus.FocusRsbView;
import com.risingcabbage.hd.camera.R;

import app.focus.FocusModeUtil;
import modes.FocusRsbMode;

/**
 * 设置对焦模式，存到CameraController当中
 */
public final class FocusModeListener implements FocusRsbView.ShifterCallback {

    public final ProModeLayout layout;

    public FocusModeListener(ProModeLayout layout) {
        this.layout = layout;
    }

    public void onFocusModeSelected(FocusRsbMode currMode) {

        layout.ui.tabFocus.hideLine();

        //设置对焦模式 Mode:连续、近景、无穷远
        layout.proParams.setFocusModeAndSave(currMode.tag, false, true, false);

        // Types 2, 1 and 3 are named modes: the tip shows their name and the tab shows the value
        // FocusModeUtil gives for the tag. Types -1 and -2 show the line and set the distance to
        // maxFocusDistance or 0, displayed as 0.00 and 1.00. Any other type changes only the saved
        // mode.
        if (currMode.type == 2) {
            layout.showTipText(true
                    , layout.appContext.getString(R.string.Continuity));
            layout.ui.tabFocus.setParamValue(FocusModeUtil.getFocusModeValue(currMode.tag));

        } else if (currMode.type == 1) {
            layout.showTipText(true
                    , layout.appContext.getString(R.string.Macro));
            layout.ui.tabFocus.setParamValue(FocusModeUtil.getFocusModeValue(currMode.tag));
        } else if (currMode.type == 3) {
            layout.showTipText(true
                    , layout.appContext.getString(R.string.Infinity));
            layout.ui.tabFocus.setParamValue(FocusModeUtil.getFocusModeValue(currMode.tag));
        } else if (currMode.type == -1) {
            layout.ui.tabFocus.showLine();
            layout.proParams.setFocusDistance(layout.proParams.maxFocusDistance);
            layout.ui.tabFocus.setParamValue("0.00");
        } else if (currMode.type == -2) {
            layout.ui.tabFocus.showLine();
            layout.proParams.setFocusDistance(0.0f);
            layout.ui.tabFocus.setParamValue("1.00");
        }

    }
}
