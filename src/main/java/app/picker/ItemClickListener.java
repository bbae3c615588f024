package app.picker;

import android.view.View;

/**
 * Selects the clicked row in its adapter and notifies the adapter's listener. A click on the row
 * that is already selected does nothing.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SelectionAdapter.ItemViewHolder holder;
    public final FilterItem item;
    public final int position;

    public ItemClickListener(
            final SelectionAdapter.ItemViewHolder holder,
            final FilterItem item,
            final int position
    ) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(final View ignored) {
        final SelectionAdapter adapter = holder.getAdapter();
        // Check if same item is selected or not.
        if (item == adapter.selected) return;
        // Get the previously selected position.
        final int oldIndex = adapter.selectedIndex;
        // Set new data to adapter.
        adapter.selectedIndex = position;
        adapter.selected = adapter.items.get(position);
        // Update selected item UI.
        adapter.notifyItemChanged(oldIndex);
        adapter.notifyItemChanged(position);
        // Notify changes to registered listener.
        if (adapter.itemSelectListener != null) {
            adapter.itemSelectListener.onItemSelected(position, item);
        }
    }
}
