/*
 * Shows a before-and-after preview in which two bitmaps are stretched over the same fixed 280×168
 * dp rectangle and split by a slanted white line from (splitTopX, 0) to (splitBottomX,
 * viewHeight). onDraw clips the canvas to the polygon left of the line for leftBitmap and to the
 * polygon right of it for rightBitmap. A drag that starts on the line shifts both ends of the line
 * by the same amount and redraws.
 */
package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.analytics.ScreenUtil;

public class CompareImageView extends View {
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;
    public float splitTopX;// 上分割线X坐标
    public float splitBottomX;// 下分割线X坐标
    public float defaultSplitWidth = ScreenUtil.dpToPx(160);// 默认分割线上端X坐标
    public RectF lineRect = new RectF();
    public RectF imageRect = new RectF();
    public float lastTouchX = 0f;
    public Path leftPath = new Path();
    public Path rightPath = new Path();
    public Paint linePaint = new Paint();
    public int viewWidth = ScreenUtil.dpToPx(280);// view宽度
    public int viewHeight = ScreenUtil.dpToPx(168);// view高度
    public float touchMargin = ScreenUtil.dpToPx(10);// 触摸边界

    public CompareImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        splitTopX = defaultSplitWidth;// 默认分割线上端X坐标
        splitBottomX = ScreenUtil.dpToPx(118);// 默认分割线下端X坐标
        new PointF(0, 0);
        // The image rectangle uses the fixed viewWidth and viewHeight, not the measured size, so
        // both drawing and drag limits assume a 280×168 dp view.
        imageRect.set(0, 0, viewWidth, viewHeight);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(8f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (leftBitmap == null || rightBitmap == null) {
            return;
        }

        // 绘制左图预览
        canvas.save();
        // 设置绘制区域
        leftPath.reset();
        // After reset the path has no moveTo, so this first segment starts at the origin (0, 0),
        // the top-left corner.
        leftPath.lineTo(splitTopX, 0);
        leftPath.lineTo(splitBottomX, viewHeight);
        leftPath.lineTo(0, viewHeight);
        leftPath.lineTo(0, 0);
        // 裁剪画布
        canvas.clipPath(leftPath);
        canvas.drawBitmap(leftBitmap, null, imageRect, null);
        canvas.restore();

        // 绘制右图预览
        canvas.save();
        rightPath.reset();
        rightPath.moveTo(splitTopX, 0);
        rightPath.lineTo(splitBottomX, viewHeight);
        rightPath.lineTo(viewWidth, viewHeight);
        rightPath.lineTo(viewWidth, 0);
        // 裁剪画布
        canvas.clipPath(rightPath);
        canvas.drawBitmap(rightBitmap, null, imageRect, null);
        canvas.restore();

        canvas.drawLine(splitTopX, 0, splitBottomX, viewHeight, linePaint);
    }

    private RectF getLineRect() {
        // Left is the bottom end and right the top end, so the box spans the line only while
        // splitBottomX <= splitTopX, as with the defaults of 118 and 160 dp.
        lineRect.set(splitBottomX, 0, splitTopX, viewHeight);
        return lineRect;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                RectF prr = getLineRect();
                // 触摸点是否落在分割线区域内（含边界）
                if (x >= prr.left && x <= prr.right && y >= prr.top && y <= prr.bottom) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // Returning false on a down outside the line box means this view gets no move
                    // or up events for that gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = x - lastTouchX;
                // Example with the defaults: a rightward move is accepted while 160 + dx + 10 <=
                // 280 dp, so dx can be up to 110 dp, and a leftward one while 118 + dx - 10 >= 0,
                // so dx can be down to -108 dp.
                boolean inValidRegion = splitTopX + moveX + touchMargin <= viewWidth
                        && splitBottomX + moveX - touchMargin >= 0;
                if (inValidRegion) {
                    splitTopX += moveX;
                    splitBottomX += moveX;
                    invalidate();
                }
                // Updated even when the move was rejected, so the blocked distance is dropped
                // rather than carried into the next move.
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }
}
