/*
 * Draws a flat color clipped to a rounded rectangle, with per-corner radii read from XML and a
 * color that setColor can change at run time. Unlike the layout versions, it checks the drawing
 * bounds on every draw and rebuilds the path whenever they change, so it needs no onSizeChanged
 * hook. A plain View draws itself by default, so no setWillNotDraw call is needed.
 */
package com.prilaren.zendavo.view;

import app.camera.ResourceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.risingcabbage.hd.camera.R;

public class RadiusView extends View {

    public int backgroundColor;
    public final Path clipPath = new Path();
    public RectF cachedRect;

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    public RadiusView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.materialCardViewStyle);

        // styleable indices: 0 bottom-left, 1 bottom-right, 2 color, 3 all corners, 4 top-left, 5 top-right
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtils.roundDividerAttrs);
        // A nonzero all-corners value wins over the four individual values. For example, 6 sets
        // all corners to 6.
        float radius = a.getDimension(3, 0);
        topLeftRadius = a.getDimension(4, 0);
        topRightRadius = a.getDimension(5, 0);
        bottomRightRadius = a.getDimension(1, 0);
        // This attribute array orders the entries differently from the layout versions:
        // bottom-left is index 0 and the color is index 2.
        bottomLeftRadius = a.getDimension(0, 0);
        if (radius != 0) {
            float rr = radius;
            topLeftRadius = rr;
            topRightRadius = rr;
            bottomLeftRadius = rr;
            bottomRightRadius = rr;
        }
        backgroundColor = a.getColor(2, 0);
        a.recycle();
    }

    private RectF getRectF() {
        Rect r = new Rect();
        getDrawingRect(r);
        // The rect includes any scroll offset, so it matches the canvas coordinates used in
        // onDraw.
        return new RectF(r);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The path is built from the bounds at the first draw and kept until the drawing bounds
        // differ from cachedRect.
        RectF rect = getRectF();
        if (cachedRect == null || !cachedRect.equals(rect)) {
            cachedRect = rect;
            // The path is cleared first because addRoundRect appends, and a stale outline would
            // widen the clip.
            clipPath.reset();
            clipPath.addRoundRect(cachedRect, new float[]{
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            }, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
        // Nothing else is drawn, so the view shows only the clipped color.
        canvas.drawColor(backgroundColor);
    }

    public void setColor(int color) {
        backgroundColor = color;
        // The path does not depend on the color, so only a redraw is needed.
        invalidate();
    }
}
