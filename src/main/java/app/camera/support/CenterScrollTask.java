/*
 * Runnable, posted after a scroll to a position, that moves the RecyclerView horizontally so that
 * item sits centred in the screen width, shifted by offset. It does nothing if the layout manager
 * is missing, scrolls vertically, or has no view for the position yet.
 */
package app.camera.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CenterScrollTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;
    public final int offset;
    public final boolean smooth;

    public CenterScrollTask(int position, int offset, RecyclerView view, boolean smoothScroll) {
        this.recyclerView = view;
        this.position = position;
        this.offset = offset;
        this.smooth = smoothScroll;
    }

    @Override
    public final void run() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null) {
            View view = lm.findViewByPosition(position);
            if (view != null) {
                if (lm.canScrollHorizontally()) {
                    // Distance that puts the item in the middle of the screen, shifted by the offset
                    int targetX = (int) (view.getX() - (DisplayUtil.getScreenWidth() - view.getWidth()) / 2.0f) - offset;
                    // Example: an item at x=300, width 200, on a 1080-pixel screen with offset 0
                    // gives 300 - 440 = -140, a scroll 140 pixels left. A smooth scroll lasts 200
                    // ms.
                    if (smooth) {
                        recyclerView.smoothScrollBy(targetX, 0, null, 200);
                    } else {
                        recyclerView.scrollBy(targetX, 0);
                    }
                }
            }
        }
    }
}
