/*
 * Row click handler that ModeAdapter.ModeViewHolder creates on each bind; it makes its row's item
 * the adapter's selection and reports the new position.
 */
package popup;

import android.annotation.SuppressLint;
import android.view.View;

import app.data.Request2;

public final class ItemClickListener implements View.OnClickListener {

    public final ModeAdapter.ModeViewHolder holder;
    public final Request2 item;
    public final int position;

    public ItemClickListener(ModeAdapter.ModeViewHolder holder, Request2 item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {
        // Selection changes only when a listener is set, and tapping the already selected item
        // does nothing; the full refresh lets every row rebind its highlight before the listener
        // is told.
        if (holder.adapter().itemSelectListener != null) {
            if (holder.adapter().selected != item) {
                holder.adapter().selected = item;
                holder.adapter().notifyDataSetChanged();
                holder.adapter().itemSelectListener.onItemSelected(position, item);
            }
        }
    }
}
