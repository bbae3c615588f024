/*
 * Click handler shared by two single-choice lists and chosen by type: 0 serves ParamAdapter rows,
 * and any other value serves FilterGroupAdapter rows. Each branch casts holder and value to its
 * own list's types, so type must match the holder it was built with or the cast throws. A click
 * selects the item through the owning adapter unless that item is already selected.
 */
package timelapse;

import android.view.View;

import app.filter.ui.FilterGroupAdapter;
import app.filter.ui.SingleSelectAdapter;
import com.prilaren.zendavo.bean.FilterGroup;

public final class ParamClickListener implements View.OnClickListener {
    public final SingleSelectAdapter.ItemViewHolder holder;
    public final Object value;
    public final int type;

    public ParamClickListener(SingleSelectAdapter.ItemViewHolder holder, Object value, int i) {
        this.type = i;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final ParamAdapter.ParamViewHolder paramViewHolder = (ParamAdapter.ParamViewHolder) this.holder;
                final ParamItem item = (ParamItem) this.value;
                // ParamItem declares no equals of its own, so this compares by identity, the same
                // as the != test in the filter-group branch.
                if (!item.equals(paramViewHolder.adapter.selectedItem)) {
                    paramViewHolder.adapter.setSelectedItem(item, true);
                    return;
                }
                return;
            default:
                FilterGroupAdapter.GroupViewHolder groupViewHolder = (FilterGroupAdapter.GroupViewHolder)this.holder;
                FilterGroup filterGroup = (FilterGroup)this.value;
                FilterGroupAdapter filterGroupAdapter = groupViewHolder.adapter;
                if (filterGroup != filterGroupAdapter.selectedItem) {
                    filterGroupAdapter.setSelectedItem(filterGroup, true);
                    return;
                }
        }
    }
}
