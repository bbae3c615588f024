/*
 * Passes seekbar drags to the AdjustSession. Starting a drag marks the item as the one being
 * adjusted, each progress change stores a scaled value and refreshes the row's text, and stopping
 * clears logged and posts a UI update if an item is current.
 */
package app.ui.adjust;

import edit.adjust.AdjustRanges;
import edit.adjust.AdjustSession;

import com.prilaren.zendavo.view.PivotSeekbar;

public final class PivotSeekbarListener implements PivotSeekbar.SeekListener {

    public final PivotSeekbarAdapter.PivotSeekbarViewHolder holder;
    public final ParamValue item;

    public PivotSeekbarListener(PivotSeekbarAdapter.PivotSeekbarViewHolder holder, ParamValue item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onStartTracking() {
        holder.adapter.state.trackAdjust(item);
    }

    @Override
    public void onStopTracking() {
        final AdjustSession state = holder.adapter.state;
        // No update is posted when the session has no current item.
        if (state.currentItem == null) return;
        state.logged = false;
        AdjustRanges.postUpdateUi();
    }

    @Override
    public void onProgressChanged(PivotSeekbar seekbar, float value) {
        // The value is rounded, then scaled to a share of max out of 100. For example, 37.6 with
        // max 200 gives 38 * 100 / 200 = 19.0.
        final double sv = (Math.round(value) * 100f / seekbar.getMax());
        holder.adapter.state.setValue(item, sv);
        holder.binding.valueView.setText(String.valueOf(AdjustRanges.toProgressValue(item.paramId, sv)));
    }
}
