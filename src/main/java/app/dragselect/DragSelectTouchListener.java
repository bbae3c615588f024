/*
 * Drag-selects RecyclerView items and auto-scrolls the list when the finger nears or passes its
 * top or bottom edge. onInterceptTouchEvent claims the gesture and measures the edge zones from
 * the list height. onTouchEvent then handles moves, hit-testing the child under the finger in
 * selectItemAt, which reports range changes to the SelectionListener. Near an edge,
 * startAutoScroll posts autoScrollRunnable on each animation frame, which scrolls by scrollSpeed
 * and re-selects at the last recorded point until stopAutoScroll or reset cancels it. The touch
 * handlers and the runnable run on the view's thread and share the public state fields.
 */
package app.dragselect;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public final class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Last adapter position hit by selectItemAt, so a repeat hit on the same item is ignored; -1
     * means none.
     */
    public int lastPosition;
    /**
     * Anchor of the drag range. selectItemAt reports nothing while it is -1, and reset puts it
     * back to -1, so a position must be assigned after reset before any range is reported.
     */
    public int startPosition;
    /**
     * Set once an edge scroll has started, so startAutoScroll is not called again on each move;
     * while it or autoScrolling is true, MOVE skips direct hit-testing and the runnable does the
     * selecting.
     */
    public boolean selecting;
    public boolean enabled;
    public boolean autoScrolling;
    /**
     * Last point recorded in or beyond an edge zone; Float.MIN_VALUE in either coordinate means
     * none, and the runnable then skips re-selecting.
     */
    public float lastX;
    public float lastY;
    /**
     * Pixels per frame, negative scrolling toward the top; the runnable clamps it to the range -16
     * to 16.
     */
    public int scrollSpeed;
    public int edgeThreshold;
    /**
     * These two flags gate only the branches for points beyond the list's edges, not the zones
     * inside the list.
     */
    public boolean topAutoScrollEnabled;
    public boolean bottomAutoScrollEnabled;
    /**
     * Created lazily and used only as a long-running timer whose computeScrollOffset keeps the
     * runnable going; its position does not set the scroll distance.
     */
    public OverScroller scroller;

    public RecyclerView recyclerView;
    /**
     * Zone bounds in list coordinates, recomputed on every event that onInterceptTouchEvent
     * accepts.
     */
    public int topZoneEnd;
    public int bottomZoneStart;
    public int bottomZoneEnd;

    /**
     * Range last reported to the listener, -1 until the first report; later moves send only the
     * difference from it.
     */
    public int selectionMin;
    public int selectionMax;

    public boolean intercepted = false;
    public boolean interceptReset = false;

    public SelectionListener listener;

    /**
     * Runs once per animation frame while the scroller is active: it scrolls by the clamped speed,
     * then re-selects at the last edge point, so items moving under a still finger are hit-tested.
     */
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public final void run() {
            if (scroller != null && scroller.computeScrollOffset()) {
                // Clamp example: 12 stays 12 and -20 becomes -16.
                int speed = scrollSpeed > 0 ? Math.min(scrollSpeed, 16) : Math.max(scrollSpeed, -16);
                recyclerView.scrollBy(0, speed);
                if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
                    selectItemAt(recyclerView, lastX, lastY);
                }
                RecyclerView list = recyclerView;
                Runnable runnable = autoScrollRunnable;
                // Reposting on the next animation frame repeats the step until the scroller's
                // duration runs out or stopAutoScroll removes the callback.
                ViewCompat.postOnAnimation(list, runnable);
            }
        }
    };

    /**
     * Receives inclusive adapter-position ranges to select or deselect.
     */
    public interface SelectionListener {
        void selectRange(int start, int end, boolean selected);
    }

    /**
     * endSelection is invoked from reset, which ends each drag.
     */
    public interface ExtendedSelectionListener extends SelectionListener {
        void onItemSelected(int position);
        void endSelection();
    }

    public DragSelectTouchListener() {
        // 56 dp in pixels; at density 2.0 this is 112.
        edgeThreshold = (int) (56 * Resources.getSystem().getDisplayMetrics().density);
        topAutoScrollEnabled = true;
        bottomAutoScrollEnabled = true;
        reset();
    }

    /**
     * enabled is public and starts false; until a caller sets it true, onTouchEvent ignores events and onInterceptTouchEvent
     * declines every gesture. Positions go back to the -1 "none" marker.
     */
    public final void reset() {
        enabled = false;
        if (listener != null && listener instanceof ExtendedSelectionListener) {
            ((ExtendedSelectionListener) listener).endSelection();
        }
        startPosition = -1;
        lastPosition = -1;
        selectionMin = -1;
        selectionMax = -1;
        selecting = false;
        autoScrolling = false;
        lastX = Float.MIN_VALUE;
        lastY = Float.MIN_VALUE;
        stopAutoScroll();
    }

    // Handles touch events once they have been intercepted
    @Override
    public final void onTouchEvent(RecyclerView view, MotionEvent e) {
        // onInterceptTouchEvent sets intercepted and this clears it, so an ACTION_DOWN reaching onInterceptTouchEvent with no call
        // here since the last one is declined once.
        intercepted = false;
        if (!enabled) {
            return;
        }
        interceptReset = false;
        int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
                // reset also clears enabled, so each new drag needs it set true again.
                reset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // While not auto-scrolling, select the item under the finger
                if (!selecting && !autoScrolling) {
                    selectItemAt(view, e.getX(), e.getY());
                }

                // Relative to the list's top, so it is negative above the list and greater than
                // the height below it.
                int y = (int) e.getY();
                if (y >= 0 && y <= topZoneEnd) {
                    lastX = e.getX();
                    lastY = e.getY();
                    // Speed grows toward the edge: with topZoneEnd 112 and y 28, (112 - 28) / 112
                    // = 0.75 gives -12, and y 0 gives -16.
                    scrollSpeed = (int) (16 * (((topZoneEnd - 0F) - (y - 0F)) / (topZoneEnd - 0F)) * -1.0F);
                    if (!selecting) {
                        selecting = true;
                        startAutoScroll();
                    }
                } else if (topAutoScrollEnabled && y < 0) {
                    lastX = e.getX();
                    lastY = e.getY();
                    scrollSpeed = -16;
                    if (!selecting) {
                        selecting = true;
                        startAutoScroll();
                    }
                } else if (y >= bottomZoneStart && y <= bottomZoneEnd) {
                    lastX = e.getX();
                    lastY = e.getY();
                    // With bottomZoneStart 888, bottomZoneEnd 1000 and y 944, 56 / 112 = 0.5 gives
                    // 8. This zone starts scrolling through autoScrolling; the other three
                    // branches use selecting.
                    scrollSpeed = (int) (16 * ((y - bottomZoneStart) * 1F / (bottomZoneEnd - bottomZoneStart)));
                    if (!autoScrolling) {
                        autoScrolling = true;
                        startAutoScroll();
                    }
                } else if (bottomAutoScrollEnabled && y > bottomZoneEnd) {
                    lastX = e.getX();
                    lastY = e.getY();
                    scrollSpeed = 16;
                    if (!selecting) {
                        selecting = true;
                        startAutoScroll();
                    }
                } else {
                    // Back in the middle of the list, clearing the flags and the point stops the
                    // runnable from re-selecting and lets direct hit-testing resume.
                    autoScrolling = false;
                    selecting = false;
                    lastX = Float.MIN_VALUE;
                    lastY = Float.MIN_VALUE;
                    stopAutoScroll();
                }

                break;
            }
        }
    }

    // Intercepts touches while drag selection is enabled
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        int action = e.getActionMasked();
        // interceptReset lets only one such ACTION_DOWN be declined until onTouchEvent clears it again.
        if (action == MotionEvent.ACTION_DOWN && intercepted && !interceptReset) {
            interceptReset = true;
            Log.w("DSTL", "onInterceptTouchEvent: //////////////////////////////////");
            return false;
        }
        intercepted = true;

        // Only intercept while enabled and the list has items
        if (!enabled || view.getAdapter().getItemCount() == 0) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // reset also sets enabled to false, so after a DOWN, onTouchEvent ignores events
                // until enabled is set true again.
                reset();
                break;
            }
        }
        // Example: with height 1000 and edgeThreshold 112, the top zone is 0 to 112 and the bottom
        // zone 888 to 1000.
        recyclerView = view;
        topZoneEnd = 0 + edgeThreshold;
        bottomZoneStart = view.getHeight() + 0 - edgeThreshold;
        bottomZoneEnd = view.getHeight() + 0;
        return true;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public final void selectItemAt(RecyclerView view, float x, float y) {
        View pick = null;
        // Children are scanned last to first, so where children overlap the one drawn on top wins;
        // translation is added so animating items are hit where they appear.
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            float translateX = child.getTranslationX();
            float translateY = child.getTranslationY();
            if (x >= child.getLeft() + translateX && x <= child.getRight() + translateX
                    && y >= child.getTop() + translateY && y <= child.getBottom() + translateY) {
                pick = child;
                break;
            }
        }

        if (pick == null) {
            return;
        }
        int position = view.getChildAdapterPosition(pick);
        // -1 is RecyclerView.NO_POSITION, returned when the view has no current adapter position.
        if (position == -1) {
            return;
        }
        if (lastPosition == position) {
            return;
        }

        lastPosition = position;

        if (listener == null) {
            return;
        }

        if (startPosition == -1 || position == -1) {
            return;
        }

        // lastPosition equals position here, so the range runs from the anchor to the current item
        // in either direction.
        int min = Math.min(startPosition, position);
        int max = Math.max(startPosition, lastPosition);
        // The first report of a drag covers the whole range.
        if (selectionMin == -1 || selectionMax == -1) {
            if (max - min == 1) {
                listener.selectRange(min, max, true);
            } else {
                listener.selectRange(min, max, true);
            }
        } else {
            // Later reports send only the edges that changed. With anchor 5 and previous range 5
            // to 8, a finger at 6 gives 5 to 6 and deselects 7 to 8; a finger at 3 gives 3 to 5,
            // selecting 3 to 4 and deselecting 6 to 8.
            if (min > selectionMin) {
                listener.selectRange(selectionMin, min - 1, false);
            } else if (min < selectionMin) {
                listener.selectRange(min, selectionMin - 1, true);
            }
            if (max > selectionMax) {
                listener.selectRange(selectionMax + 1, max, true);
            } else if (max < selectionMax) {
                listener.selectRange(max + 1, selectionMax, false);
            }
        }

        selectionMin = min;
        selectionMax = max;
    }

    public final void startAutoScroll() {
        if (recyclerView == null) {
            return;
        }
        Context context = recyclerView.getContext();
        if (scroller == null) {
            scroller = new OverScroller(context, new LinearInterpolator());
        }
        // Only a finished scroller is restarted, so calls during a scroll leave the posted
        // runnable alone; removeCallbacks first keeps a second copy from being queued.
        if (scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollRunnable);
            // 5000 px over 100000 ms keeps computeScrollOffset true for 100 seconds; the distance
            // itself does not drive the scrolling.
            scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100000);

            RecyclerView list = recyclerView;
            Runnable runnable = autoScrollRunnable;
            ViewCompat.postOnAnimation(list, runnable);
        }
    }

    public final void stopAutoScroll() {
        // recyclerView is non-null whenever the scroller exists, because startAutoScroll creates
        // the scroller only after checking it.
        if (scroller != null && !scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollRunnable);
            scroller.abortAnimation();
        }
    }
}
