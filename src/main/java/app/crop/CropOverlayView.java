/*
 * Draws the crop overlay from frame edges and outer bounds that callers set through the public
 * fields and setters; onDraw reads them as they are at draw time. The frame setters do not call
 * invalidate, so a caller that moves the frame must request a redraw itself. setCornerTouchLineLen
 * invalidates only when the length changes. A single framePaint serves the grid, the border and
 * the corners, with its stroke width switched before each step.
 */
package app.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import util.core.ScreenUtils;

/**
 * Overlay that shades the area around the crop frame and draws the frame border,
 * the corner handles and grid lines dividing the frame into thirds.
 */
public final class CropOverlayView extends View {

    public final int cornerStroke;
    public final int frameStroke = ScreenUtils.dpToPx(1.0f);
    public final int gridStroke = ScreenUtils.dpToPx(1.0f);
    public final Paint framePaint;
    /**
     * Length of each corner handle arm, measured along the frame edge from the corner.
     */
    public int cornerTouchLineLen;
    /**
     * Crop frame edges in view pixels, read directly by onDraw.
     */
    public float cropFrameL, cropFrameT, cropFrameR, cropFrameB;
    // Outer bounds of the shaded area
    public float outerL, outerT, outerR, outerB;
    public final Path cornerPath;
    public final Paint shadePaint;

    public CropOverlayView(Context context) {
        super(context, null, 0);
        this.cornerStroke = ScreenUtils.dpToPx(6.0f);
        this.cornerTouchLineLen = ScreenUtils.dpToPx(30.0f);
        framePaint = new Paint();
        cornerPath = new Path();
        shadePaint = new Paint();
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setShadowLayer(ScreenUtils.dpToPx(1.5f), 0.0f, 0.0f, -16777216);
        // Color.parseColor reads #AARRGGBB, so the shade is black with partial alpha.
        shadePaint.setColor(Color.parseColor("#6f000000"));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.getWidth();
        this.getHeight();

        float l = this.cropFrameL;
        float t = this.cropFrameT;
        float r = this.cropFrameR;
        float b = this.cropFrameB;
        float frameW = r - l;
        float frameH = b - t;

        // --- Shade the area around the frame ---

        float ftl = this.outerL, fst = this.outerT, fsr = this.outerR, fsb = this.outerB;
        // The four bands form a pinwheel: top spans outer-left to frame-right, right spans
        // outer-top to frame-bottom, bottom spans frame-left to outer-right, and left spans
        // frame-top to outer-bottom. Together they cover everything outside the frame, and since
        // they do not overlap no pixel is darkened twice.
        canvas.drawRect(ftl, fst, r, t, this.shadePaint);            // top
        canvas.drawRect(r, fst, fsr, b, this.shadePaint);             // right
        canvas.drawRect(l, b, fsr, fsb, this.shadePaint);             // bottom
        canvas.drawRect(ftl, t, l, fsb, this.shadePaint);             // left

        // --- Grid lines at thirds ---
        this.framePaint.setStrokeWidth((float) this.gridStroke);
        // Lines sit at one and two thirds of each side, so a frame from t = 100 to b = 400 gets
        // horizontal lines at 200 and 300.
        float hLine1 = t + frameH / 3.0f;
        float hLine2 = t + frameH * 2.0f / 3.0f;
        float vLine1 = l + frameW / 3.0f;
        float vLine2 = l + frameW * 2.0f / 3.0f;
        canvas.drawLine(l, hLine1, r, hLine1, this.framePaint);
        canvas.drawLine(l, hLine2, r, hLine2, this.framePaint);
        canvas.drawLine(vLine1, t, vLine1, b, this.framePaint);
        canvas.drawLine(vLine2, t, vLine2, b, this.framePaint);

        // --- Crop border rectangle ---
        this.framePaint.setStrokeWidth((float) this.frameStroke);
        canvas.drawRect(l, t, r, b, this.framePaint);

        // --- Corner handles ---
        this.framePaint.setStrokeWidth((float) this.cornerStroke);
        // The stroke is centred on the path, so shifting each corner line out by half the stroke
        // puts the thick stroke's inner edge on the frame line. With a 6 dp stroke the shift is 3
        // dp.
        float offset = (float) this.cornerStroke / 2.0f;
        this.cornerPath.reset();
        // Top-left
        this.cornerPath.moveTo(l - offset, t + (float) this.cornerTouchLineLen);
        this.cornerPath.lineTo(l - offset, t - offset);
        this.cornerPath.lineTo(l + (float) this.cornerTouchLineLen, t - offset);
        // Top-right
        this.cornerPath.moveTo(r - (float) this.cornerTouchLineLen, t - offset);
        this.cornerPath.lineTo(r + offset, t - offset);
        this.cornerPath.lineTo(r + offset, t + (float) this.cornerTouchLineLen);
        // Bottom-right
        this.cornerPath.moveTo(r + offset, b - (float) this.cornerTouchLineLen);
        this.cornerPath.lineTo(r + offset, b + offset);
        this.cornerPath.lineTo(r - (float) this.cornerTouchLineLen, b + offset);
        // Bottom-left
        this.cornerPath.moveTo(l + (float) this.cornerTouchLineLen, b + offset);
        this.cornerPath.lineTo(l - offset, b + offset);
        this.cornerPath.lineTo(l - offset, b - (float) this.cornerTouchLineLen);
        canvas.drawPath(this.cornerPath, this.framePaint);

    }

    public final float getCropFrameB() {
        return this.cropFrameB;
    }

    public final float getCropFrameH() {
        return this.getCropFrameB() - this.getCropFrameT();
    }

    public final float getCropFrameL() {
        return this.cropFrameL;
    }

    public final float getCropFrameR() {
        return this.cropFrameR;
    }

    public final float getCropFrameT() {
        return this.cropFrameT;
    }

    public final int getCornerTouchLineLen() {
        return this.cornerTouchLineLen;
    }

    public final float getCropFrameW() {
        return this.getCropFrameR() - this.getCropFrameL();
    }

    public final void setCornerTouchLineLen(int px) {
        // Returns early on an unchanged length, so no redraw is requested.
        if (this.cornerTouchLineLen == px) return;
        this.cornerTouchLineLen = px;
        invalidate();
    }

    public final void setCropFrameB(float value) {
        this.cropFrameB = value;
    }

    public final void setCropFrameL(float value) {
        this.cropFrameL = value;
    }

    public final void setCropFrameR(float value) {
        this.cropFrameR = value;
    }

    public final void setCropFrameT(float value) {
        this.cropFrameT = value;
    }
}
