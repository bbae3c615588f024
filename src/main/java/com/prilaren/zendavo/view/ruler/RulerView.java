/*
 * Draws a horizontal ruler of thin tick rectangles and scrolls it with a Scroller driven by touch.
 * TickModel holds the tick values, their x positions, the current value, the centre x and the
 * scroll target. On each draw, onDraw appends tick positions until there is one for every value,
 * then scrolls the current value under the centre. Dragging shifts the scroll position directly.
 * On release, snapToTick gets the distance to the nearest tick from TickModel and animates it over
 * 300 ms, then reports the text to scrollListener and touchCallback. ScrollRulerLayout creates
 * this view and frees its tracker and model lists on detach.
 */
package com.prilaren.zendavo.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import scroll.ScrollListener;
import scroll.TickModel;

import app.analytics.ScreenUtil;

/**
 * 锁定参数 参数调节直尺控件
 */
public final class RulerView extends View {
    /**
     * Told when a touch goes down and after a snap starts.
     */
    public TouchCallback touchCallback;
    public TickModel tickModel;

    public ScrollListener scrollListener;
    public Scroller scroller;
    public VelocityTracker velocityTracker;

    /**
     * X position of the previous touch event, used to work out the distance moved since then.
     */
    public float lastTouchX;
    /**
     * A move whose distance equals this value starts no scroll.
     */
    public float lastMoveDelta;
    /**
     * True from UP/CANCEL until the next DOWN or MOVE.
     */
    public boolean released;

    /**
     * -1 means not yet worked out; the first draw that has ticks fills these three in.
     */
    public int scrollRange = -1;
    public int paddingStart = -1;
    public int paddingEnd = -1;

    public int lineWidth;
    public int lineHeight;
    public int contentWidth;
    public Paint paint;
    /**
     * One rectangle reused for every tick.
     */
    public Rect tickRect;

    public RulerView(Context context) {
        super(context);
        lastMoveDelta = -1;
        released = false;

        // Ticks are 1dp wide and 14dp tall.
        lineWidth = dpToPx(1);
        lineHeight = dpToPx(14);
        tickModel = new TickModel(this);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FCFEFE"));
        tickRect = new Rect();

        scroller = new Scroller(context);
        // Taken from the platform pool; ScrollRulerLayout recycles it and sets it to null on
        // detach.
        velocityTracker = VelocityTracker.obtain();
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loop runs from 0 to size inclusive, so it draws size + 1 ticks.
        int size = tickModel.maxIndex;
        if (size <= 0) return;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The margins come from ScrollRulerLayout and serve as the start and end insets for
        // drawing.
        if (paddingStart == -1 || scrollRange == -1) {
            if (layoutParams != null) {
                paddingStart = layoutParams.leftMargin;
                paddingEnd = layoutParams.rightMargin;
            }
            scrollRange = contentWidth - getWidth() + paddingStart + paddingEnd;
            // The centre line is half the view width, e.g. 540 for 1080 px.
            tickModel.centerX = getWidth() / 2;
        }

        int width = lineWidth;
        int itemSpace = 0;
        for (int i = 0; i <= size; i++) {
            // itemSpace is 0, so ticks sit next to each other. With lineWidth 3 and paddingStart
            // 30, tick 10 sits at x = 60.
            int left = (width + itemSpace) * i + paddingStart;
            tickRect.left = left;
            tickRect.top = 0;
            tickRect.right = left + lineWidth;
            tickRect.bottom = lineHeight;
            // Every 50th tick is opaque (e.g. i = 50 gives 255), other multiples of 10 give 160,
            // and all the rest give 0, which makes them invisible.
            int alpha = i % 10 != 0 ? 0 : i % 50 == 0 ? 255 : 160;
            paint.setAlpha(alpha);

            // A position is appended only while positions is shorter or longer than values. Once
            // the sizes match, later draws record nothing.
            if (tickModel.values != null && tickModel.positions != null
                    && tickModel.values.size() != tickModel.positions.size()) {
                tickModel.positions.add(left);
                // 记录完所有刻度位置后，将当前值居中
                if (tickModel.positions.size() == tickModel.values.size() &&
                        tickModel.scrollable != null) {
                    // Once every position is known, the ruler scrolls by the centre minus the
                    // tick's x minus 1.5dp. With centre 540, the tick at 800 and 1.5dp as 4 px,
                    // the distance is -264.
                    int index = tickModel.values.indexOf(tickModel.currentValue);
                    if (index >= 0) {
                        int centerX = tickModel.positions.get(index);
                        if (centerX >= 0)
                            ((RulerView) tickModel.scrollable).smoothScrollBy(tickModel.centerX - centerX - ScreenUtil.dpToPx(1.5f));
                    }
                }
            }
            canvas.drawRect(tickRect, paint);
            // Clears the rectangle before the next tick is built.
            tickRect.setEmpty();
        }
    }

    @Override
    public final void computeScroll() {
        // While the animation runs, each frame applies the current x and invalidates, which calls
        // this method again until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) {
                if (released) {
                }
            }
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The tracker is null after detach cleanup; the event is still consumed but ignored.
        if (velocityTracker == null) return true;
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running snap, so the drag starts from where the scroll currently is.
                scroller.forceFinished(true);
                released = false;
                lastTouchX = event.getX();

                if (touchCallback != null) {
                    touchCallback.onScrollStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                released = false;
                float delta = event.getX() - lastTouchX;
                if (lastMoveDelta != delta) {
                    // With duration 0 the scroller jumps at once. Because it starts from the final
                    // x, moves add up: a 20 px drag to the right lowers the scroll x by 20.
                    scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), (int) -delta, 0, 0);
                    invalidate();
                    if (scrollListener != null) {
                        scrollListener.onScrolled(getCurrentText());
                    }
                }

                // Reports the text again whenever the centre is not on a tick.
                int offset = tickModel.computeSnapOffset(scroller.getFinalX() + tickModel.centerX);
                if (offset != 0 && scrollListener != null) {
                    scrollListener.onScrolled(getCurrentText());
                }

                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch snaps the ruler to the nearest tick.
                released = true;
                snapToTick();
                break;
        }

        return true;
    }

    /**
     * Measures the offset at the final x plus the centre, which is the content point under the
     * marker. An offset of 0 means the ruler is already aligned, so nothing moves and no settle
     * callback runs.
     */
    public final void snapToTick() {
        int offset = tickModel.computeSnapOffset(scroller.getFinalX() + tickModel.centerX);
        if (offset != 0) {
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(),
                    -(offset - dpToPx(1.5f)), 0, 300);
            invalidate();
            if (scrollListener != null) {
                scrollListener.onScrolled(getCurrentText());
            }

            if (touchCallback != null) {
                touchCallback.onScrollSettled();
            }
        }
    }

    public void setCurrentItem(String text) {
        // Looks up the old index before replacing currentValue and the new index after it. The
        // scroll is skipped if either value is unknown or the positions are not yet recorded.
        // Example: old at 100 and new at 160 gives smoothScrollBy(-60).
        int current = tickModel.values.indexOf(tickModel.currentValue);
        tickModel.currentValue = text;
        int index = tickModel.values.indexOf(tickModel.currentValue);
        if (index >= 0 && current >= 0
                && index < tickModel.positions.size()
                && current < tickModel.positions.size()) {
            int positionX = tickModel.positions.get(index);
            int centerX = tickModel.positions.get(current);
            if (positionX >= 0) {
                ((RulerView) tickModel.scrollable).smoothScrollBy(centerX - positionX);
            }
        }

    }

    public final void smoothScrollBy(int distance) {
        // The distance is negated and the scroll starts from the final x, so calls in a row add
        // up. A positive distance lowers the scroll x.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), -distance, 0, 300);
        // postInvalidate can be called from any thread.
        postInvalidate();
    }

    public void setScrollSelected(ScrollListener listener) {
        scrollListener = listener;
    }

    public String getCurrentText() {
        return tickModel.currentValue;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel: a density of 2.75 times 1.5 gives 4.125, which becomes 4.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public interface TouchCallback {
        void onScrollSettled();

        void onScrollStarted();
    }
}
