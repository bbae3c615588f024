/*
 * Handles a focus mode chosen elsewhere: it schedules auto-hide with 5.0, saves the mode's tag and
 * refreshes the focus display.
 */
package app.promode;

import com.prilaren.zendavo.function.promode.ProModeLayout;

import camera.gesture.ResultCallback;
import app.modes.FocusMode;

public final class ModeChangeHandler implements ResultCallback {

    public final ProModeLayout layout;

    public ModeChangeHandler(ProModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(Object o) {
        // Any result that is not a FocusMode throws ClassCastException.
        FocusMode currMode = (FocusMode) o;
        layout.scheduleAutoHide(5.0f);

        layout.proParams.setFocusModeAndSave(currMode.tag
                , false
                , true
                , true);
        layout.updateFocusParam();
    }
}
