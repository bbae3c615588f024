/*
 * A rotary dial drawn as a bitmap that turns about its center as the finger circles it. A down
 * touch outside an inner radius starts a turn. Each move adds the finger's angular change to
 * currentAngle and clamps it to the arc from startAngle spanning angleRange. The resulting percent
 * goes to an OnRotateListener. setPercent and setPercentReverse move the dial from code without
 * notifying the listener.
 */
package com.prilaren.zendavo.function.promode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.view.View;

import app.camera.ResourceUtils;
import com.prilaren.zendavo.view.ruler.RulerView.TouchCallback;
import app.media.MathUtils;
import app.promode.BitmapScaleTask;
import app.promode.Dimens;
import security.PurchaseSignatureVerifier;
import app.camera.support.BitmapUtils;
import app.analytics.ScreenUtil;
import app.analytics.ThreadUtils;

public class RotateSeekBar extends View {

    public OnRotateListener rotateListener;

    public Bitmap bitmap;

    public float currentAngle;
    public float startAngle;
    public float angleRange;

    public float centerX;
    public float centerY;

    public final Paint paint = new Paint();

    /**
     * This is a fraction of bitmapSize inside which a down touch is refused. A value of 0.3 with
     * bitmapSize 800 ignores touches within 240 pixels of the center.
     */
    public float touchRadiusRatio;
    public float sweepAngle = 360;
    public boolean touchEnabled = true;
    /**
     * Finger angle at the previous event, so each move applies only the change since then instead
     * of jumping to the finger.
     */
    public float lastTouchAngle;

    public final Matrix bitmapMatrix = new Matrix();
    public int bitmapSize = Dimens.previewHeight;
    public int bitmapTopOffset = 0;
    /**
     * The last percent sent to the listener, so repeats of a nearly equal value are skipped.
     */
    public float lastPercent;

    public RotateSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        int drawableResId;
        // region 读取自定义属性
        TypedArray t = context.obtainStyledAttributes(attrs, ResourceUtils.rotateAttrs);
        drawableResId = t.getResourceId(4, 0);
        startAngle = t.getFloat(5, 0f);
        touchRadiusRatio = t.getFloat(3, 0f);
        sweepAngle = t.getFloat(2, 360);
        t.getFloat(1, 0f);
        t.getBoolean(0, false);
        // With start 0 and sweep 270, the reachable arc is 270 degrees.
        angleRange = Math.abs(sweepAngle - startAngle);
        t.recycle();
        // endregion

        paint.setAntiAlias(true);

        // 后台线程加载bitmap
        ThreadUtils.executeOnBackground(new BitmapScaleTask(this, drawableResId));
    }

    @Override
    public final void onDetachedFromWindow() {
        BitmapUtils.recycleSafely(bitmap);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // 平移后旋转
        bitmapMatrix.setTranslate(
                (ScreenUtil.getScreenWidth() - bitmapSize) / 2f,
                0
        );
        bitmapMatrix.postRotate(currentAngle, centerX, centerY);
        canvas.drawBitmap(bitmap, bitmapMatrix, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = ScreenUtil.getScreenWidth() / 2f;
        centerY = bitmapSize / 2f;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getX();
        event.getY();
        // 以左上角原点建系，点到中心点的向量即为(x - cx, y - cy)
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        // 点到中心点的距离
        float distance = PurchaseSignatureVerifier.distance(dx, dy);
        // asin gives a value from -90 to 90. Mirroring it when dx is negative and adding 90 yields
        // degrees clockwise from the top: above is 0, right 90, below 180 and left 270.
        float angle = (float) Math.toDegrees(Math.asin(dy / distance));
        // 象限补正
        if (dx < 0) {
            angle = 180 - angle;
        }
        // 起点是上90度，换算一下
        angle = angle + 90;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = angle;
                float touchR = distance / bitmapSize;
                if (touchR > touchRadiusRatio) {
                    if (rotateListener != null) {
                        rotateListener.onRotateStart();
                        touchEnabled = true;
                    }
                    System.currentTimeMillis();
                } else {
                    // Returning false on a down means the rest of that gesture is not delivered,
                    // so inner-ring touches never turn the dial.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchEnabled) {
                    return true;
                }
                // Adds the finger's change to the current angle: current 30, last 100 and angle
                // 110 give 40.
                float rotate = (angle - lastTouchAngle + currentAngle + 360) % 360;
                float offset = rotate - startAngle;
                // Outside the arc, the angle snaps to the nearer end. With start 0 and sweep 270,
                // 300 is 30 past the end and snaps to 270, while 350 is 10 short of the start and
                // snaps to 0.
                if ((offset + 360) % 360 > angleRange) {
                    if (offset > 180) {
                        offset = 360 - offset;
                    }
                    if (offset < rotate - sweepAngle) {
                        currentAngle = startAngle;
                    } else {
                        currentAngle = sweepAngle;
                    }
                } else {
                    currentAngle = rotate;
                }
                invalidate();
                float percent = getPercent();
                if (rotateListener != null && !MathUtils.nearlyEqual(lastPercent, percent)) {
                    lastPercent = percent;
                    rotateListener.onPercentChanged(percent);
                }
                lastTouchAngle = angle;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchEnabled) {
                    System.currentTimeMillis();
                    if (rotateListener != null) {
                        getPercent();
                        rotateListener.onRotateEnd();
                    }
                }
                break;
        }
        return true;
    }

    public void setPercent(float percent) {
        // Percent 0 maps to startAngle and 1 maps to startAngle + angleRange; start 0, range 270
        // and 0.5 give 135.
        currentAngle = (angleRange * percent + startAngle + 360) % 360;
        invalidate();
    }

    public void setPercentReverse(float reversePercent) {
        // Places the dial where setPercent(1 - reversePercent) would, which matches the reversed
        // mapping in the exposure, ISO and shutter callbacks.
        currentAngle = ((1 - reversePercent) * angleRange + startAngle + 360) % 360;
        invalidate();
    }

    public float getAngle() {
        return (currentAngle + startAngle) % 360f;
    }

    public float getPercent() {
        // Takes the absolute distance from startAngle over angleRange, clamped to 0..1; current
        // 135, start 0 and range 270 give 0.5.
        float percent = Math.abs(currentAngle - startAngle) % 360 / angleRange;
        if (percent < 0 || percent > 1) {
            return percent < 0 ? 0 : 1;
        }
        return percent;
    }

    public void setRotateCallBack(OnRotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setTouchCallback(TouchCallback callback) {
    }

    /**
     * onRotateStart follows an accepted down, onPercentChanged follows moves that change the
     * percent, and onRotateEnd follows up or cancel.
     */
    public interface OnRotateListener {

        void onRotateStart();

        void onRotateEnd();

        void onPercentChanged(float percent);
    }

}
