/*
 * Keeps the filter group tabs in step with a horizontally scrolled filter list. On every scroll it
 * finds the fully visible item under the list's horizontal centre. When that item changes, it
 * selects the group named by the filter's category. It works through the layout manager, the
 * RecyclerView and both adapters held by the FilterMenuLayout, and keeps the last centred position
 * in selectedIndex.
 */
package app.camera.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.bean.FilterGroup;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.view.FilterMenuLayout;

public final class FilterScrollListener extends RecyclerView.OnScrollListener {

    public final FilterMenuLayout menuLayout;

    /**
     * Adapter position of the last item found under the centre. It is -1 until the first match and
     * stays unchanged while no item covers the centre.
     */
    public int selectedIndex = -1;

    public FilterScrollListener(FilterMenuLayout menuLayout) {
        this.menuLayout = menuLayout;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With no first child nothing is laid out yet, so there is nothing to measure.
        View firstChild = menuLayout.filterLayoutManager.getChildAt(0);
        if (firstChild == null) {
            return;
        }

        int startIndex = menuLayout.filterLayoutManager.findFirstCompletelyVisibleItemPosition();
        int endIndex = menuLayout.filterLayoutManager.findLastCompletelyVisibleItemPosition();

        // getChildAt takes a child index, not an adapter position, so positions are shifted by the
        // first child's position. For example, with the first child at position 12, position 14 is
        // child 2.
        int firstIndex = menuLayout.binding.rvFilter.getChildAdapterPosition(firstChild);
        int x = menuLayout.binding.rvFilter.getWidth() / 2;
        // Find the item that lies under the horizontal center of the list.
        int index = -1;
        for (int i = startIndex; i <= endIndex; i++) {
            View view = menuLayout.filterLayoutManager.getChildAt(i - firstIndex);
            // The left edge is exclusive and the right edge inclusive. With a 1080 px list the
            // centre is 540, so an item spanning 480..540 matches and one starting at 540 does
            // not, which gives each boundary pixel to exactly one item.
            if (view != null && view.getLeft() < x && x <= view.getRight()) {
                index = i;
                break;
            }
        }

        // Only a change of centred item counts, and a gap at the centre (-1) keeps the previous
        // selection and group.
        if (selectedIndex != index) {
            if (index != -1) {
                selectedIndex = index;
                Filter filter = menuLayout.filterAdapter.items.get(index);
                if (filter != null) {
                    FilterGroup group = menuLayout.groupAdapter.findGroupByName(filter.categoryName);
                    if (menuLayout.groupAdapter.selectedItem != group) {
                        menuLayout.groupAdapter.selectGroup(group, false);
                    }
                }
            }
        }
    }
}
