/*
 * Click handler for one focus-mode row that makes it the adapter's single selection, refreshes the
 * previously and newly selected rows, then tells the adapter's listener.
 */
package app.modes;

import android.view.View;

import app.filter.ui.SingleSelectAdapter;

public final class ModeClickListener implements View.OnClickListener {

    public final ModeAdapter.ModeViewHolder holder;
    public final FocusMode mode;
    public final int position;

    public ModeClickListener(ModeAdapter.ModeViewHolder holder, FocusMode mode, int position) {
        this.holder = holder;
        this.mode = mode;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // 列表不可取消选中
        if (mode == holder.getAdapter().selectedItem) {
            // A repeat click on the selected row neither refreshes rows nor calls the listener
            // again.
            return;
        }

        int oldPos = holder.getAdapter().selectedPosition;
        holder.getAdapter().selectedPosition = position;
        // selectedItem comes from items at the position stored at bind time, not from mode.
        holder.getAdapter().selectedItem = holder.getAdapter().items.get(position);
        holder.getAdapter().notifyItemChanged(oldPos); // 更新之前的状态
        holder.getAdapter().notifyItemChanged(position); // 更新新的状态

        // 调用外部注册的监听器
        SingleSelectAdapter.OnItemSelectedListener selectedListener = holder.getAdapter().listener;
        if (selectedListener != null) {
            selectedListener.onItemSelected(position, mode);
        }
    }
}
