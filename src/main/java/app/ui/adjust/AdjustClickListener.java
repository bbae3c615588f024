/*
 * Handles a tap on an adjust row: stores "hasUse_" + key as true so later binds hide the hint,
 * then gives the item to the adapter's listener.
 */
package app.ui.adjust;

import app.billing.AppState;

import android.view.View;

public final class AdjustClickListener implements View.OnClickListener {
    public final AdjustAdapter.AdjustViewHolder viewHolder;
    public final AdjustItem item;

    public AdjustClickListener(AdjustAdapter.AdjustViewHolder viewHolder, AdjustItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AppState.AppStateHolder.INSTANCE.prefs.putBoolean("hasUse_" + item.key, true);
        viewHolder.adapter.listener.onResult(item);
    }
}
