/*
 * Selects the clicked filter group through the holder's adapter; the field named adapter holds the
 * view holder.
 */
package app.ui.adapter2;

import android.view.View;

import com.prilaren.zendavo.bean.FilterGroup;

final class FilterGroupClickListener implements View.OnClickListener {

    private final FilterGroupAdapter.FilterGroupViewHolder adapter;
    private final FilterGroup group;

    FilterGroupClickListener(FilterGroupAdapter.FilterGroupViewHolder adapter, FilterGroup epoch) {
        this.adapter = adapter;
        this.group = epoch;
    }

    @Override
    public void onClick(View v) {

        // A click on the group already selected returns early, so neither listener runs again.
        if (group == adapter.adapter.selected) return;
        adapter.adapter.select(group, true);

    }
}
