/*
 * Click handler for one white balance icon. It makes the bound mode the adapter's selection.
 */
package whitebalance;

import android.view.View;

import app.filter.ui.SingleSelectAdapter;

public final class WbItemClickListener implements View.OnClickListener {
    public final WbModeAdapter.WbModeHolder holder;

    public WbItemClickListener(WbModeAdapter.WbModeHolder holder, WbMode item) {
        this.holder = holder;
        this.mode = item;
    }

    public final WbMode mode;

    @Override
    public final void onClick(View view2) {
        WbMode wbModeCopy = mode;
        SingleSelectAdapter singleSelectAdapter = holder.adapter;
        // A tap on the item that is already selected does nothing, so the selection change does
        // not fire again.
        if (wbModeCopy != singleSelectAdapter.selectedItem) {
            singleSelectAdapter.setSelectedItem(wbModeCopy, true);
        }
    }
}
