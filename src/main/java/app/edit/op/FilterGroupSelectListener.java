/*
 * When a filter group is tapped, finds that group's first filter in the filter adapter by name and
 * scrolls the filter list to it. The scroll is made once immediately and queued again through the
 * RecyclerView.
 */
package app.edit.op;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ScrollToPositionRunnable;
import app.filter.ui.SingleSelectAdapter;

import com.prilaren.zendavo.bean.FilterGroup;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.view.FilterMenuLayout;

import java.util.Objects;

public final class FilterGroupSelectListener implements SingleSelectAdapter.OnItemSelectedListener {

    /**
     * Held as Object and cast to FilterMenuLayout on every selection, so it must be that type.
     */
    public final Object view;

    public FilterGroupSelectListener(Object view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(int pos, Object t) {
        FilterMenuLayout view = (FilterMenuLayout) this.view;
        FilterGroup group = (FilterGroup) t;
        int i = FilterMenuLayout.DEFAULT_INDEX;
        Objects.requireNonNull(view);
        int i2 = 0;
        // A group with a null or empty filter list causes no scroll.
        if (!(group.filters == null || group.filters.isEmpty())) {
            SingleSelectAdapter filterAdapter = view.filterAdapter;
            Filter filter = group.filters.get(0);
            Objects.requireNonNull(filterAdapter);
            // find the position of the group's first filter in the filter list
            if (filter == null || filterAdapter.items == null) {
                i2 = -1;
            } else {
                // Linear search by name: items named A, B, C and a first filter named B give i2 =
                // 1; no match leaves -1, and no scroll happens.
                while (true) {
                    if (i2 >= filterAdapter.items.size()) {
                        i2 = -1;
                        break;
                    } else if (((Filter) filterAdapter.items.get(i2)).name.equals(filter.name)) {
                        break;
                    } else {
                        i2++;
                    }
                }
            }
            if (i2 != -1) {
                RecyclerView recyclerView = view.binding.rvFilter;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(i2);
                    // A second scroll is queued through post, so it runs on a later turn of the
                    // view's message queue after the immediate call.
                    recyclerView.post(new ScrollToPositionRunnable(recyclerView, i2));
                }
            }
        }
    }
}
