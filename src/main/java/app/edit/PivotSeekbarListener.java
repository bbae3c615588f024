/*
 * Links the edit screen's PivotSeekbar to the AdjustController for color features. Starting a drag
 * opens a render and reports the adjustment, each progress change stores a value, and stopping
 * commits the undo op and refreshes the UI.
 */
package app.edit;

import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.view.PivotSeekbar;

import app.edit.adjust.AdjustItem;

public final class PivotSeekbarListener implements PivotSeekbar.SeekListener {

    public final EditActivity activity;

    public PivotSeekbarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(PivotSeekbar seekbar, float progress) {
        AdjustController controller = activity.adjustController;
        AdjustItem feature = controller.feature;
        if (feature == null || !feature.isColor())
            return;

        // 0 ~ max => 0.0 ~ 100.0
        double value = Math.round(progress) * 100f / seekbar.getMax();
        controller.setAdjustValue(feature.params.get(0), value);
    }

    @Override
    public void onStartTracking() {
        AdjustController controller = activity.adjustController;
        AdjustItem feature = controller.feature;
        if (feature == null || !feature.isColor()) return;

        controller.startRender();
        controller.reportAdjustment(feature.params.get(0));
    }

    @Override
    public void onStopTracking() {
        // This also runs for features that are not color features; finishRender does nothing when
        // no holder was started.
        activity.adjustController.finishRender();
        activity.adjustController.refreshUi();
    }
}
