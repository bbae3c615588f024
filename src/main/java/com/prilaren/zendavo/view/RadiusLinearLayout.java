/*
 * Paints a solid color clipped to a rounded rectangle behind a LinearLayout's own drawing, with
 * each corner radius taken from XML attributes. The constructor reads the radii and the color
 * once. onDraw builds the clip path from the drawing rect on its first run after construction or
 * after a size change, then clips and fills. onSizeChanged clears the cached rect and path so that
 * the next draw rebuilds them for the new bounds.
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
import android.widget.LinearLayout;

import com.risingcabbage.hd.camera.R;

public class RadiusLinearLayout extends LinearLayout {

    public final Path clipPath = new Path();
    /**
     * Null means clipPath must be rebuilt on the next draw; onSizeChanged sets it back to null.
     */
    public RectF cachedRect;

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    public final int backgroundColor;

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.materialCardViewStyle);

        // styleable indices: 0 color, 1 bottom-left, 2 bottom-right, 3 all corners, 4 top-left, 5 top-right
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtils.roundLinearAttrs);
        // A nonzero all-corners value replaces every per-corner value. For example, radius 8 with
        // top-left 16 gives 8 on all four corners, while radius 0 keeps the per-corner values.
        float radius = a.getDimension(3, 0);
        topLeftRadius = a.getDimension(4, 0);
        topRightRadius = a.getDimension(5, 0);
        bottomRightRadius = a.getDimension(2, 0);
        bottomLeftRadius = a.getDimension(1, 0);
        if (radius != 0) {
            float rr = radius;
            topLeftRadius = rr;
            topRightRadius = rr;
            bottomLeftRadius = rr;
            bottomRightRadius = rr;
        }
        // Defaults to 0, which is fully transparent, so without the color attribute the fill is
        // invisible.
        backgroundColor = a.getColor(0, 0);
        a.recycle();

        // A ViewGroup skips onDraw by default, so without this call neither the clip nor the fill
        // would run.
        setWillNotDraw(false);
    }

    private RectF getRectF() {
        Rect r = new Rect();
        getDrawingRect(r);
        return new RectF(r);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (cachedRect == null) {
            cachedRect = getRectF();
            // Each corner takes an x and a y radius, so every value appears twice, in the order
            // top-left, top-right, bottom-right, bottom-left.
            clipPath.addRoundRect(cachedRect, new float[]{
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            }, Path.Direction.CW);
        }
        // The clip limits both the color fill and whatever super.onDraw paints.
        canvas.clipPath(clipPath);
        canvas.drawColor(backgroundColor);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cachedRect = null;
        // addRoundRect appends to the path, so without this reset the outline for the old size
        // would stay in the clip.
        clipPath.reset();
        invalidate();
    }
}
