/*
 * Handles a click on an option row. It asks the row's holder for its OptionAdapter and selects
 * this row's item there. The call is skipped when the item is already the selected one, compared
 * by reference.
 */
package app.timelapse;

import android.view.View;

import app.ui.adapter2.SelectableListAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final OptionAdapter.OptionViewHolder holder;
    public final ParamOption item;

    public ItemClickListener(OptionAdapter.OptionViewHolder optionViewHolder, ParamOption paramOption) {
        this.holder = optionViewHolder;
        this.item = paramOption;
    }

    @Override
    public final void onClick(View view) {
        SelectableListAdapter<ParamOption> selectableListAdapter = this.holder.getAdapter();
        Object obj = selectableListAdapter.selected;
        ParamOption paramOption = this.item;
        if (paramOption != obj) {
            selectableListAdapter.select(paramOption, true);
        }
    }
}
