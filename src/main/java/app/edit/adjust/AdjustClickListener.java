/*
 * One click handler shared by two lists, where mode picks how the stored holder and item are cast.
 * Mode 0 marks the adjust item as used and hands it to the adjust adapter's select callback. Any
 * other mode treats them as a timelapse param holder and param, and selects the param unless it is
 * already the selected one.
 */
package app.edit.adjust;

import android.view.View;

import app.billing.BillingPrefs;
import app.filter.ui.SingleSelectAdapter;
import app.timelapse.TimelapseParam;
import app.timelapse.ui.TimelapseParamAdapter;

import java.util.Objects;

public final class AdjustClickListener implements View.OnClickListener {
    public final int mode;
    public final SingleSelectAdapter.ItemViewHolder holder;
    public final Object item;

    public AdjustClickListener(SingleSelectAdapter.ItemViewHolder holder, Object item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // 0 AdjustListAdapter
        // otherwise TimelapseParamAdapter
        switch (this.mode) {
            case 0:
                AdjustListAdapter.AdjustHolder adjustHolder = (AdjustListAdapter.AdjustHolder) this.holder;
                AdjustItem item = (AdjustItem) this.item;
                Objects.requireNonNull(adjustHolder);
                // The key matches the hasUse_ flag that AdjustListAdapter reads, so after one
                // click the item's new-feature dot stays hidden on later binds.
                BillingPrefs.Holder.INSTANCE.setFlag("hasUse_" + item.usageKey, true);

                adjustHolder.adapter.selectListener.accept(item);

                return;

            default:
                TimelapseParamAdapter.ParamHolder paramHolder = (TimelapseParamAdapter.ParamHolder) this.holder;
                TimelapseParam param = (TimelapseParam) this.item;
                // A click on the param that is already selected does nothing, so select is not run
                // again for it.
                if (param.equals(paramHolder.adapter.selected)) {
                    return;
                }
                paramHolder.adapter.select(param, true);
        }
    }
}
