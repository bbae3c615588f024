/*
 * Draws the crop overlay from edge fields set by its owner: a translucent dark mask outside the
 * frame, a 3x3 grid, a thin frame and thick L-shaped corner marks. The edge setters and the public
 * outer fields only store values and do not invalidate, so the caller must request a redraw after
 * moving the frame. setCornerTouchLineLen is the only setter that redraws, and only when the
 * length actually changes.
 */
package app.camera.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.util.DisplayUtil;

public final class CropOverlayView extends View {
    /** 边角笔触宽度 */
    public final int cornerStrokeWidth = DisplayUtil.dpToPx(6f);

    /** 边角笔触可触摸的线条长度，单边 */
    public int cornerTouchLineLen = DisplayUtil.dpToPx(30f);

    /** 外框笔触宽度 */
    public final int frameStrokeWidth = DisplayUtil.dpToPx(1f);

    /** 网格笔触宽度 */
    public final int gridStrokeWidth = DisplayUtil.dpToPx(1f);

    /** 裁剪框画笔 */
    public final Paint framePaint = new Paint();

    /** 裁剪框边角 */
    public final Path _cornerPath = new Path();

    /** 裁剪框暗色画笔 */
    public final Paint dimPaint = new Paint();

    /**
     * 视图外形区域的左边缘
     */
    public float outerL;

    /**
     * 视图外形区域的右边缘
     */
    public float outerR;

    /**
     * 视图外形区域的顶部边缘
     */
    public float outerT;

    /**
     * 视图外形区域的底部边缘
     */
    public float outerB;

    /**
     * 裁剪框的左边缘
     */
    public float cropFrameL;

    /**
     * 裁剪框的右边缘
     */
    public float cropFrameR;

    /**
     * 裁剪框的顶部边缘
     */
    public float cropFrameT;

    /**
     * 裁剪框的底部边缘
     */
    public float cropFrameB;

    /**
     * Only the Context constructor exists, with no (Context, AttributeSet) form, which layout
     * inflation needs.
     */
    public CropOverlayView(Context ctx) {
        super(ctx, null, 0);

        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setShadowLayer(DisplayUtil.dpToPx(1.5f), 0, 0, Color.BLACK);

        // This color is black at alpha 0x6f, roughly 44% opacity.
        dimPaint.setColor(Color.parseColor("#6f000000"));
    }

    public float getCropFrameB() {
        return cropFrameB;
    }

    /**
     * Width and height are derived from the edges, so they turn negative if bottom is above top or
     * right is left of left.
     */
    public float getCropFrameH() {
        return getCropFrameB() - getCropFrameT();
    }

    public float getCropFrameL() {
        return cropFrameL;
    }

    public float getCropFrameR() {
        return cropFrameR;
    }

    public float getCropFrameT() {
        return cropFrameT;
    }

    public float getCropFrameW() {
        return getCropFrameR() - getCropFrameL();
    }

    public int getCornerTouchLineLen() {
        return cornerTouchLineLen;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getWidth();
        getHeight();

        final float crop_l_x = cropFrameL;
        final float crop_t_y = cropFrameT;
        final float crop_b_y = cropFrameB;
        final float crop_r_x = cropFrameR;
        final float crop_width = crop_r_x - crop_l_x;
        final float crop_height = crop_b_y - crop_t_y;
        // Draw the dimmed regions around the cropping area.
        // 绘制变暗的区域在裁剪区域周围
        canvas.drawRect(outerL, outerT, crop_r_x, crop_t_y, dimPaint);
        // The four bands form a pinwheel. The top band runs from the outer left to the frame's
        // right, the right band from the outer top to the frame's bottom, the bottom band from the
        // frame's left to the outer right, and the left band from the frame's top to the outer
        // bottom, so they cover the ring around the frame without overlapping.
        canvas.drawRect(crop_r_x, outerT, outerR, crop_b_y, dimPaint);
        canvas.drawRect(crop_l_x, crop_b_y, outerR, outerB, dimPaint);
        canvas.drawRect(outerL, crop_t_y, crop_l_x, outerB, dimPaint);

        // 网格线
        framePaint.setStrokeWidth(gridStrokeWidth);
        // Grid lines sit at one and two thirds of the frame: top 100 and height 300 give y 200 and
        // 300.
        float y1 = crop_height / 3f + crop_t_y;
        canvas.drawLine(crop_l_x, y1, crop_r_x, y1, framePaint);
        float y2 = crop_height * 2f / 3f + crop_t_y;
        canvas.drawLine(crop_l_x, y2, crop_r_x, y2, framePaint);
        float x1 = crop_width / 3f + crop_l_x;
        canvas.drawLine(x1, crop_t_y, x1, crop_b_y, framePaint);
        float x2 = crop_width * 2f / 3f + crop_l_x;
        canvas.drawLine(x2, crop_t_y, x2, crop_b_y, framePaint);

        // 外框
        framePaint.setStrokeWidth(frameStrokeWidth);
        // framePaint is shared by the grid, frame and corners, so its stroke width is reset before
        // each stage; reordering these blocks without the resets would draw with the wrong width.
        canvas.drawRect(crop_l_x, crop_t_y, crop_r_x, crop_b_y, framePaint);

        // 边角直式可触摸块
        final int stroke_width = cornerStrokeWidth;
        framePaint.setStrokeWidth(stroke_width);
        // Half the stroke width pushes each mark outward so the inner side of the thick line meets
        // the frame edge; a 6dp stroke shifts by 3dp.
        final float penTipOffset = stroke_width / 2f;

        Path path = _cornerPath;
        path.reset();
        // Each corner is one moveTo and two lineTo calls: an arm reaching cornerTouchLineLen along
        // one edge, the outward-shifted corner point, then the other arm. The corners go top-left,
        // top-right, bottom-right, bottom-left.
        path.moveTo(crop_l_x - penTipOffset, crop_t_y + cornerTouchLineLen);
        path.lineTo(crop_l_x - penTipOffset, crop_t_y - penTipOffset);
        path.lineTo(crop_l_x + cornerTouchLineLen, crop_t_y - penTipOffset);
        path.moveTo(crop_r_x - cornerTouchLineLen, crop_t_y - penTipOffset);
        path.lineTo(crop_r_x + penTipOffset, crop_t_y - penTipOffset);
        path.lineTo(crop_r_x + penTipOffset, crop_t_y + cornerTouchLineLen);
        path.moveTo(crop_r_x + penTipOffset, crop_b_y - cornerTouchLineLen);
        path.lineTo(crop_r_x + penTipOffset, crop_b_y + penTipOffset);
        path.lineTo(crop_r_x - cornerTouchLineLen, crop_b_y + penTipOffset);
        path.moveTo(crop_l_x + cornerTouchLineLen, crop_b_y + penTipOffset);
        path.lineTo(crop_l_x - penTipOffset, crop_b_y + penTipOffset);
        path.lineTo(crop_l_x - penTipOffset, crop_b_y - cornerTouchLineLen);
        canvas.drawPath(path, framePaint);
    }

    public void setCornerTouchLineLen(int len) {
        // Equal lengths return early, avoiding a needless redraw.
        if (cornerTouchLineLen == len) {
            return;
        }

        cornerTouchLineLen = len;

        invalidate();
    }

    public void setCropFrameB(float cropFrameB) {
        this.cropFrameB = cropFrameB;
    }

    public void setCropFrameL(float cropFrameL) {
        this.cropFrameL = cropFrameL;
    }

    public void setCropFrameR(float cropFrameR) {
        this.cropFrameR = cropFrameR;
    }

    public void setCropFrameT(float cropFrameT) {
        this.cropFrameT = cropFrameT;
    }

}
