/*
 * Runnable that smooth-scrolls a horizontal RecyclerView so the view at a position lines up with
 * the list's left edge. It does nothing if the layout manager has no view for that position.
 */
package app.camera.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollToPositionTask(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null) {
            View view = lm.findViewByPosition(position);
            if (view != null) {
                view.getWidth();
                if (lm.canScrollHorizontally()) {
                    // Integer.MIN_VALUE as the duration is RecyclerView's undefined-duration
                    // value, so the duration is worked out from the distance.
                    recyclerView.smoothScrollBy((int) (view.getX() - 0), 0, null, Integer.MIN_VALUE);
                }
            }
        }
    }
}
