/*
 * A View that draws a grid of five horizontal and five vertical lines over its measured area and
 * holds the CurvePointsInfo given to setCurveValue. onMeasure records the sizes that onDraw uses,
 * so nothing is laid out until a measure pass has run. Each setter calls invalidate so the next
 * onDraw shows the change. setCallback keeps nothing, and getLongTouchIndex returns NO_INDEX.
 */
package ui.curve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prilaren.kolorofilter.entity.CurvePointsInfo;

public final class CurveView extends View {
    /**
     * The value getLongTouchIndex returns; it is 0, not a negative sentinel.
     */
    public static final int NO_INDEX = 0;
    public int gridHeight;
    public CurvePointsInfo curveValue;
    public int viewWidth;
    public int viewHeight;
    private final Paint gridPaint = new Paint();

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 设置监听器
     * */
    public void setCallback(CurveCallback callback) {
    }

    public int getLongTouchIndex() {
        return NO_INDEX;
    }

    /*
     * 设置曲线显示类型
     * */
    public void setCurColorType(int type) {
        // curveValue must already be set, because it is dereferenced here without a null check.
        curveValue.setColorType(type);
        invalidate();
    }

    /*
     * 设置曲线
     * */
    public void setCurveValue(CurvePointsInfo curveValue) {
        this.curveValue = curveValue;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each spacing is a quarter of the measured size, and the loop runs i = 0..4 so both
        // borders get a line: with a height of 400, the horizontal lines fall at y = 0, 100, 200,
        // 300 and 400.
        float dHeight = gridHeight * 1.0f / 4;
        float dWidth = viewWidth * 1.0f / 4;
        //绘制网格
        for (int i = 0; i <= 4; i++) {
            canvas.drawLine(0 + 0, 0 + i * dHeight, 0 + viewWidth, 0 + i * dHeight, gridPaint);
            canvas.drawLine(0 + i * dWidth, 0 + 0, 0 + i * dWidth, 0 + gridHeight, gridPaint);
        }
        if (curveValue != null) {
            if (curveValue.getColorType() == 1) {
                throw null;
            }
            if (curveValue.getColorType() == 2) {
                throw null;
            }
            if (curveValue.getColorType() == 3) {
                throw null;
            }
            curveValue.getRgbValue();
            if (curveValue.getColorType() == 0) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // The grid spans the full measured height, so after a measure pass gridHeight and
        // viewHeight are equal.
        gridHeight = viewHeight;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true even when there is no curve keeps the view receiving the rest of the
        // gesture.
        if (curveValue == null) return true;
        int eventAction = event.getActionMasked();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN: {
                event.getX();
                event.getY();
                throw null;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                throw null;
            }
            case MotionEvent.ACTION_MOVE:
                /*滑动过程*/
                break;
            // Any action not listed shares the ACTION_OUTSIDE branch and, like ACTION_MOVE, falls
            // through to the redraw below.
            default:
            case MotionEvent.ACTION_OUTSIDE:
                /*触摸点移除界面*/
                break;
        }
        invalidate();
        return true;
    }

    public CurvePointsInfo getEditValue() {
        return curveValue;
    }

    public interface CurveCallback {
    }
}
