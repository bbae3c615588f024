/*
 * Click handler for two Integer-valued single-choice lists, chosen by type: 0 for SecondsAdapter
 * rows, any other value for SubMenuAdapter rows. Each branch casts holder to its own holder type,
 * so type must match the holder that was passed in.
 */
package timelapse;

import android.view.View;

import app.camera.menu.SubMenuAdapter;
import app.filter.ui.SingleSelectAdapter;

public final class SecondsClickListener implements View.OnClickListener {
    public final SingleSelectAdapter.ItemViewHolder holder;
    public final Integer value;
    public final int type;

    public SecondsClickListener(SingleSelectAdapter.ItemViewHolder holder, Integer value, int i) {
        this.type = i;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SecondsAdapter.SecondsViewHolder secondsViewHolder = (SecondsAdapter.SecondsViewHolder)this.holder;
                Integer value = this.value;
                // Integer.equals compares numeric values. Clicking a row whose number is already
                // selected therefore does nothing, even when the click comes from a different row
                // holding an equal number.
                if (!value.equals(secondsViewHolder.adapter.selectedItem)) {
                    secondsViewHolder.adapter.setSelectedItem(value, true);
                    return;
                }
                return;
            default:
                SubMenuAdapter.SubMenuViewHolder subMenuViewHolder = (SubMenuAdapter.SubMenuViewHolder)this.holder;
                Integer value2 = this.value;
                if (!value2.equals(subMenuViewHolder.adapter.selectedItem)) {
                    subMenuViewHolder.adapter.setSelectedItem(value2, true);
                    return;
                }
                return;
        }
    }
}
