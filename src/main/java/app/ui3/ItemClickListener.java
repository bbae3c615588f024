/*
 * Handles a click on a list row by selecting that row's item in its adapter, unless the item is
 * already the selected one.
 */
package app.ui3;

import android.view.View;

import app.timelapse.DurationAdapter;
import app.ui.adapter2.SelectableListAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final Object item;
    public final SelectableListAdapter.BindableViewHolder holder;
    public final int position;

    public ItemClickListener(SelectableListAdapter.BindableViewHolder bindableViewHolder, Object obj, int i) {
        this.position = i;
        this.holder = bindableViewHolder;
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        // position picks the holder type, not a row. StringAdapter passes 0, which expects a
        // StringViewHolder and a String item. Any other value treats the holder as a
        // DurationViewHolder with an Integer item, and a wrong pairing fails with
        // ClassCastException.
        switch (this.position) {
            case 0:
                SelectableListAdapter selectableListAdapter = ((StringAdapter.StringViewHolder) this.holder).adapter;
                Object obj = this.item;
                if (!((String) obj).equals(selectableListAdapter.selected)) {
                    selectableListAdapter.select(obj, true);
                    return;
                }
                return;
            default:
                SelectableListAdapter selectableListAdapter2 = ((DurationAdapter.DurationViewHolder) this.holder).adapter;
                Object obj2 = this.item;
                if (!((Integer) obj2).equals(selectableListAdapter2.selected)) {
                    selectableListAdapter2.select(obj2, true);
                    return;
                }
                return;
        }
    }
}
