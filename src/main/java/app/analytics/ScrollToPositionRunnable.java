/*
 * Scrolls a horizontal RecyclerView so the item at position lines up with the list's left edge;
 * vertical lists and items not yet laid out are left untouched.
 */
package app.analytics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final int position;
    public final int itemOffset;
    public final RecyclerView recyclerView;
    public final boolean useSmoothScroll;

    @Override
    public final void run() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View positionView = layoutManager.findViewByPosition(position);
        if (positionView == null) {
            return;
        }
        int width = positionView.getWidth();
        if (layoutManager.canScrollHorizontally()) {
            // The only constructor sets itemOffset to 0, so this is just the item's x: an item at
            // x 480 scrolls the list by 480 and lands at x 0.
            int targetScrollX = (int) (positionView.getX() - (itemOffset * width));
            if (useSmoothScroll) {
                recyclerView.smoothScrollBy(targetScrollX, 0);
            } else {
                recyclerView.scrollBy(targetScrollX, 0);
            }
        }
    }

    public ScrollToPositionRunnable(RecyclerView recyclerView, int position) {
        this.position = position;
        this.recyclerView = recyclerView;
        this.itemOffset = 0;
        this.useSmoothScroll = true;
    }
}
