/*
 * Runs after a RecyclerView scroll request and nudges a horizontal list so the item at position
 * sits centred on the screen, shifted right by offset pixels.
 */
package app.analytics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CenterScrollRunnable implements Runnable {
    public final int position;
    public final RecyclerView recyclerView;
    public final int offset;
    public final boolean smoothScroll;

    @Override
    public final void run() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View positionView = layoutManager.findViewByPosition(position);
        // The item view is null until it has been laid out; in that case nothing moves and there
        // is no retry.
        if (positionView == null) {
            return;
        }
        if (layoutManager.canScrollHorizontally()) {
            // Centres against the screen width, not the list's own width: with a 1080 screen and a
            // 200-wide item at x 700, centerOffset is 440 and the list scrolls 260, so the item
            // lands at x 440 plus offset.
            float centerOffset = (ScreenUtil.getScreenWidth() - positionView.getWidth()) / 2.0f;
            int centeredScrollOffset = (int) (positionView.getX() - centerOffset) - offset;
            if (smoothScroll) {
                // A null interpolator uses RecyclerView's default, over 200 ms.
                recyclerView.smoothScrollBy(centeredScrollOffset, 0, null, 200);
            } else {
                recyclerView.scrollBy(centeredScrollOffset, 0);
            }
        }
    }

    public CenterScrollRunnable(RecyclerView recyclerView, int position, int offset, boolean smoothScroll) {
        this.position = position;
        this.recyclerView = recyclerView;
        this.offset = offset;
        this.smoothScroll = smoothScroll;
    }
}
