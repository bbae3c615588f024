/*
 * A ConstraintLayout that can take touch events away from its children while a counter is
 * positive, and report touch start and end to a listener. setIntercept raises or lowers the
 * counter, and setInterceptMoment raises it now and lowers it after a delay. onInterceptTouchEvent
 * and onTouchEvent both read the counter. dispatchTouchEvent resets touchConsumed for each event
 * and calls onTouchEnd on an up event that the listener did not consume.
 */
package com.prilaren.zendavo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class XConstraintLayout extends ConstraintLayout {

    public static final int DEFAULT_STATE = 0;

    /**
     * Counts active intercept requests. Any value of 0 or below, including negatives from extra
     * false calls, means no interception.
     */
    public int interceptCount = DEFAULT_STATE;
    public boolean touchConsumed = false;
    /** Ends one timed intercept of setInterceptMoment. */
    public final Runnable interceptEnd = () -> setIntercept(false);


    public XConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        // Each true call needs a matching false call. For example, two trues and one false leave
        // the count at 1, so interception continues.
        interceptCount = intercept ? interceptCount + 1 : interceptCount - 1;
    }

    public void setInterceptMoment(long time){
        setIntercept(true);
        // The same runnable is posted each time, so overlapping timed intercepts each queue their
        // own decrement.
        postDelayed(interceptEnd, time);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Detaching clears any pending count and cancels the queued ends of timed intercepts.
        interceptCount = DEFAULT_STATE;
        // removeCallbacks drops every queued copy of the runnable, so none of them can lower the
        // reset count later.
        removeCallbacks(interceptEnd);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptCount > 0 || super.onInterceptTouchEvent(ev);
    }

    public XTouchListener touchListener;

    public void setXTouchListener(XTouchListener listener) {
        this.touchListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // This is reached when no child handled the event or interception is active. When not
        // intercepting, the listener alone decides what is returned.
        if (interceptCount <= 0 && touchListener != null) {
            touchConsumed = touchListener.onTouchStart();
            return touchConsumed;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset for each event, so the check below only sees a result set by onTouchEvent during
        // this same dispatch.
        touchConsumed = false;
        boolean val = super.dispatchTouchEvent(ev);
        if (val && ev.getAction() == MotionEvent.ACTION_UP) {
            if (touchListener != null && !touchConsumed) {
                touchListener.onTouchEnd();
            }
        }
        return val;
    }

    public interface XTouchListener {
        boolean onTouchStart();
        void onTouchEnd();
    }
}
