/*
 * Passes the tapped ParamValue to the adapter's listener. When no listener is set, the tap is
 * ignored.
 */
package app.ui.adjust;

import app.task.ActionCallback;

import android.view.View;

public final class ParamSelectClickListener implements View.OnClickListener {
    public final ParamSelectAdapter.ParamSelectViewHolder holder;
    public final ParamValue item;

    public ParamSelectClickListener(ParamSelectAdapter.ParamSelectViewHolder holder, ParamValue item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        final ActionCallback cb = holder.adapter.listener;
        if (cb != null) {
            cb.onResult(item);
        }
    }
}
