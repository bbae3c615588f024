/*
 * Makes the tapped grid icon the adapter's selection, and does nothing if that icon is already
 * selected.
 */
package cameraoptions;

import android.view.View;

import app.ui.adapter2.SelectableListAdapter;

public final class IconClickListener implements View.OnClickListener {
    public final GridIconAdapter.IconViewHolder holder;
    public final Integer item;

    public IconClickListener(GridIconAdapter.IconViewHolder holder, Integer item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final SelectableListAdapter adapter = holder.adapter;
        // The equality check skips a redundant select call when the selected icon is tapped again.
        if (item.equals(adapter.selected)) return;
        adapter.select(item, true);
    }
}
