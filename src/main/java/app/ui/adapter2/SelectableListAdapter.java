/*
 * Base RecyclerView adapter holding a list, one selected item and an optional listener. Subclasses
 * create BindableViewHolder rows and bind them from items; select refreshes the old and new rows
 * and notifies the listener, and attachTo installs the adapter along with the decoration a
 * subclass supplies.
 */
package app.ui.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SelectableListAdapter<T>
        extends RecyclerView.Adapter<SelectableListAdapter<T>.BindableViewHolder> {

    public List<T> items;

    public T selected;
    public ItemSelectListener<T> itemSelectListener;


    public SelectableListAdapter(List<T> items) {
        this.items = items;
    }

    public SelectableListAdapter() {
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /* Optional to override */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public final int getSelectedIndex() {
        if (items == null || selected == null) return -1;
        // indexOf compares with equals and returns the first match, or -1 when selected is not in
        // items.
        return items.indexOf(selected);
    }


    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void attachTo(RecyclerView rv) {
        rv.setAdapter(this);
        // With no item animator, the row refreshes from select() run without change animations.
        rv.setItemAnimator(null);

        // Removing every existing decoration first keeps repeated attachTo calls from stacking
        // offsets.
        while (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecoration(rv.getItemDecorationAt(0));
        }
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            rv.addItemDecoration(itemDecoration);
        }
    }


    @Override  /* Allow bind data reference to view holder */
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }


    /* Highlight item, request view holder update */
    public void select(T t, boolean callback) {
        // The old index is read before selected is replaced, since getSelectedIndex() depends on
        // it; moving from index 2 to 5 refreshes row 2 and then row 5.
        int lastSelectedIndex = selected == null ? -1 : getSelectedIndex();
        selected = t;
        if (lastSelectedIndex != -1) {
            notifyItemChanged(lastSelectedIndex);
        }
        notifyItemChanged(getSelectedIndex());

        if (itemSelectListener != null && callback) {
            // The index passed is -1 when t is null or not in items.
            itemSelectListener.onItemSelected(getSelectedIndex(), t);
        }
    }

    /* It binds data reference to our views */
    public abstract class BindableViewHolder extends RecyclerView.ViewHolder {
        public BindableViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position, T theData);
    }

    public interface ItemSelectListener<T> {
        void onItemSelected(int index, T data);
    }


}
