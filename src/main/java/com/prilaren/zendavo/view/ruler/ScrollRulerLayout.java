/*
 * Holds one RulerView and draws a fixed centre marker with the current value under it. The ruler
 * is created in onFinishInflate with 10dp start and end margins. This layout registers itself as
 * the ruler's ScrollListener and passes each scrolled text on to its own listener. On detach it
 * frees the ruler's tracker, clears the model lists and drops the ruler, after which the methods
 * that check rulerView no longer touch a ruler.
 */
package com.prilaren.zendavo.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import scroll.ScrollListener;
import scroll.TickModel;

/**
 * 锁定参数 参数调节主控件
 */
public class ScrollRulerLayout extends ViewGroup implements ScrollListener {
    public ScrollListener scrollListener;
    public RulerView.TouchCallback touchCallback;
    public RulerView rulerView;
    public Paint paint;
    /**
     * Vertical distance from the bottom of the ticks to the text baseline.
     */
    public float textBaseline;
    public int lineMargin;

    public ScrollRulerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        lineMargin = dpToPx(10);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dpToPx(2));
        paint.setColor(Color.parseColor("#FFD953"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dpToPx(12));
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // With ascent -28, descent 7, top -32 and bottom 8: 35/2 - 7 = 10.5, plus 40 × 0.5 = 20,
        // gives 30.5.
        textBaseline = ((fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent)
                + (fontMetrics.bottom - fontMetrics.top) * 0.5f;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Until this runs rulerView is null, so a touch callback set earlier is passed in here.
        rulerView = new RulerView(getContext());
        rulerView.setTouchCallback(touchCallback);
        rulerView.setScrollSelected(this);

        // These margins are read by RulerView.onDraw as its start and end insets.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMarginStart(lineMargin);
        layoutParams.setMarginEnd(lineMargin);
        addView(rulerView, layoutParams);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (rulerView != null) {
            // Places the ruler at the padding corner with its measured size; layout itself applies
            // no margins.
            int left = getPaddingLeft();
            int top = getPaddingTop();
            rulerView.layout(left, top, left + rulerView.getMeasuredWidth(), top + rulerView.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (rulerView != null) {
            rulerView.measure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rulerView == null) return;
        // The marker is 1.4 times as wide as a tick, as tall as a tick, and centred horizontally.
        float lineWidth = rulerView.getLineWidth() * 1.4f;
        float lineHeight = rulerView.getLineHeight();
        float linePos = getWidth() * 0.5f - lineWidth * 0.5f;
        paint.setStrokeWidth(lineWidth);
        canvas.drawLine(linePos, 0, linePos, lineHeight, paint);
        // The text is parsed as an integer and divided by 10, so "35" shows as 3.5. Text that is
        // not an integer makes parseInt throw.
        canvas.drawText(String.valueOf(Integer.parseInt(rulerView.getCurrentText()) / 10f)
                , getWidth() * 0.5f, rulerView.getLineHeight() + textBaseline + dpToPx(1), paint);
    }

    @Override
    public final void onDetachedFromWindow() {
        if (rulerView != null) {
            // Once the tracker is null, RulerView.onTouchEvent returns early.
            rulerView.velocityTracker.recycle();
            rulerView.velocityTracker = null;
            TickModel tickModel = rulerView.tickModel;
            tickModel.positions.clear();
            tickModel.values.clear();
            tickModel.positions = null;
            tickModel.values = null;
            // Unlinks the scroll target that the model kept.
            tickModel.scrollable = null;
            rulerView.scrollListener = null;
        }
        rulerView = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onScrolled(String text) {
        if (scrollListener != null) {
            scrollListener.onScrolled(text);
        }
    }

    public void setCurrentItem(String text) {
        if (rulerView != null) {
            rulerView.setCurrentItem(text);
        }
    }

    /**
     * Stores the callback for a ruler not yet created, and hands it over at once if the ruler
     * already exists.
     */
    public void setTouchCallback(RulerView.TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
        if (rulerView != null) {
            rulerView.setTouchCallback(touchCallback);
        }
    }

    public void setScrollSelected(ScrollListener listener) {
        scrollListener = listener;
    }

    public final int dpToPx(float dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
