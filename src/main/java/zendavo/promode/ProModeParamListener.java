/*
 * Applies the picked FilterItem's name as the focus mode, after restarting the panel's auto-hide
 * with 5.0, and then refreshes the shown focus parameter. Any result that is not a FilterItem
 * fails the cast.
 */
package zendavo.promode;

import com.prilaren.zendavo.function.promode.ProModeLayout;

import app.picker.FilterItem;
import camera.gesture.ResultCallback;

public final class ProModeParamListener implements ResultCallback {

    public final ProModeLayout layout;

    public ProModeParamListener(ProModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onResult(Object result) {
        FilterItem item = (FilterItem) result;
        int pos = ProModeLayout.DEFAULT_VALUE;
        ProModeLayout p = this.layout;
        p.scheduleAutoHide(5.0F);
        String mode = item.name;
        p.proModeController.setFocusMode(mode, true, true);
        p.updateFocusParam();
    }
}
