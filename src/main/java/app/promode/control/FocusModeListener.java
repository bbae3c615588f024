/*
 * Applies a focus mode picked on the focus bar. The view first takes its auto look and the system
 * focus mode is updated. Types 1, 2 and 3 then show their hint and mode name, while types -1 and
 * -2 return to the manual look with the distance pinned to one end.
 */
package app.promode.control;

import com.prilaren.zendavo.promode.ProModeLayout;
import com.prilaren.zendavo.promode.focus.FocusRsbView;
import com.risingcabbage.hd.camera.R;

import app.camera.util.CommonUtil;
import app.promode.control.focus.FocusState;

public class FocusModeListener implements FocusRsbView.OnFocusModeListener {
    private final ProModeLayout layout;

    public FocusModeListener(ProModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusModeSelected(FocusState focusState) {
        layout.paramViews.focusView.showAutoState();
        //  切换系统对焦模式
        layout.params.updateFocusMode(focusState.focusMode, false, true, false);
        if (focusState.type == 2) {
            layout.showReferenceHint(true, layout.context.getString(R.string.Continuity));
            layout.paramViews.focusView.setParamValue(CommonUtil.getFocusModeName(focusState.focusMode));
        } else if (focusState.type == 1) {
            layout.showReferenceHint(true, layout.context.getString(R.string.Macro));
            layout.paramViews.focusView.setParamValue(CommonUtil.getFocusModeName(focusState.focusMode));
        } else if (focusState.type == 3) {
            layout.showReferenceHint(true, layout.context.getString(R.string.Infinity));
            layout.paramViews.focusView.setParamValue(CommonUtil.getFocusModeName(focusState.focusMode));
        } else if (focusState.type == -1) {

            // Type -1 pins the maximum focus distance and shows "0.00", and type -2 pins zero and
            // shows "1.00", the two ends of the bar's 0.00 to 1.00 readout. Any other type only
            // gets the auto look and the mode switch.
            layout.paramViews.focusView.showManualState();
            layout.params.setFocusDistance(layout.params.maxFocusDistance);
            layout.paramViews.focusView.setParamValue("0.00");
        } else if (focusState.type == -2) {

            layout.paramViews.focusView.showManualState();
            layout.params.setFocusDistance(0.0f);
            layout.paramViews.focusView.setParamValue("1.00");

        }
    }


}
