/*
 * Base RecyclerView adapter that keeps a list of items and at most one selected item, located by
 * equals through indexOf, and leaves binding to each holder's bind. Subclasses may supply a
 * decoration through createDecoration, which attachTo installs after clearing any others, and the
 * listener hears of selections made with setSelectedItem when its flag is true.
 */
package app.filter.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SingleSelectAdapter<T> extends RecyclerView.Adapter<SingleSelectAdapter<T>.ItemViewHolder> {
    public List<T> items;
    public T selectedItem;
    public OnItemSelectedListener<T> listener;

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        recyclerView.setItemAnimator(null);
        // Removes decorations from index 0 until none remain, so decorations already on the view
        // don't stack with the new one.
        while(recyclerView.getItemDecorationCount() > 0) {
            int decorationCount = recyclerView.getItemDecorationCount();
            if(decorationCount <= 0) {
                throw new IndexOutOfBoundsException("0 is an invalid index for size " + decorationCount);
            }

            int decorationCount1 = recyclerView.getItemDecorationCount();
            if(decorationCount1 <= 0) {
                throw new IndexOutOfBoundsException("0 is an invalid index for size " + decorationCount1);
            }

            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        }

        RecyclerView.ItemDecoration decoration = this.createDecoration();
        if(decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    public RecyclerView.ItemDecoration createDecoration() {
        return null;
    }

    public void setSelectedItem(T selectedItem, boolean flag) {
        // The old position is read before selectedItem changes, so both old and new rows are
        // redrawn. Example: items [a, b, c], selection a, setSelectedItem(c, true) redraws rows 0
        // and 2 and reports position 2 to the listener.
        int v1 = this.selectedItem != null ? this.getSelectedPosition() : -1;
        this.selectedItem = selectedItem;
        if(v1 != -1) {
            super.notifyItemChanged(v1);
        }

        super.notifyItemChanged(this.getSelectedPosition());
        if(this.listener != null && flag) {
            this.listener.onItemSelected(this.getSelectedPosition(), selectedItem);
        }
    }

    public final int getSelectedPosition() {
        // Gives -1 when there is no list, no selection, or the selection isn't in the list.
        return this.items != null && this.selectedItem != null ? this.items.indexOf(this.selectedItem) : -1;
    }

    public SingleSelectAdapter(List<T> items) {
        this.items = items;
    }

    public SingleSelectAdapter() {
    }

    public void setItems(List<T> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.bind(position, this.items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }

        public abstract void bind(int index, T item);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int pos, T item);
    }
}
