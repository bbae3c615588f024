/*
 * Forwards drags of a pivot seekbar to the activity's AdjustSession. Start and progress act only
 * when an item is selected and it reports itself as point type. A drag starts a render and tracks
 * the item's first value, and each move sets that value. The end of a drag releases the render
 * and, if an item is selected, clears logged and posts a UI update.
 */
package edit.adjust;

import app.ui.adjust.AdjustItem;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.view.PivotSeekbar;

public final class PivotSeekbarListener implements PivotSeekbar.SeekListener {

    public final EditActivity activity;

    public PivotSeekbarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTracking() {
        EditActivity activity = this.activity;
        AdjustSession session = activity.editState;
        AdjustItem item = session.currentItem;
        if (item != null) {
            boolean isPointType = item.isPointType();
            if (isPointType) {
                session.startRender();
                AdjustSession session2 = activity.editState;
                session2.trackAdjust(item.values.get(0));
            }
        }
    }

    @Override
    public final void onStopTracking() {
        EditActivity activity = this.activity;
        // The release runs before the null check, so a render started at the beginning of the drag
        // is released even if the selection was cleared during it.
        activity.editState.releaseRender();
        AdjustSession session = activity.editState;
        if (session.currentItem == null) {
            return;
        }
        session.logged = false;
        AdjustRanges.postUpdateUi();
    }


    @Override
    public final void onProgressChanged(PivotSeekbar seekbar, float progress) {
        EditActivity activity = this.activity;
        AdjustSession session = activity.editState;
        AdjustItem item = session.currentItem;
        if (item != null) {
            boolean isPointType = item.isPointType();
            if (isPointType) {
                // progress scaled to a percentage of the seekbar range
                float value = (float) Math.round(progress) * 100F / seekbar.getMax();
                AdjustSession session2 = activity.editState;
                session2.setValue(item.values.get(0), value);
            }
        }
    }
}
