/*
 * Selects the tapped white balance item in the adapter that owns the view holder. A tap on the
 * item already selected, compared by identity, does nothing.
 */
package whitebalance;

import android.view.View;

import app.ui.adapter2.SelectableListAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final WhiteBalanceAdapter.WhiteBalanceViewHolder holder;
    public final PresetItem item;

    public ItemClickListener(WhiteBalanceAdapter.WhiteBalanceViewHolder whiteBalanceViewHolder, PresetItem presetItem) {
        this.holder = whiteBalanceViewHolder;
        this.item = presetItem;
    }

    @Override
    public final void onClick(View v) {
        SelectableListAdapter<PresetItem> adapter = this.holder.outer();
        if (this.item != adapter.selected) {
            adapter.select(this.item, true);
        }
    }
}
