/*
 * Clips a RelativeLayout's background to a rounded rectangle, with per-corner radii and a fill
 * color read from XML attributes. The clip path is built lazily from the drawing rect on the first
 * draw. It is thrown away in onSizeChanged and rebuilt on the next draw, so the clip always
 * follows the current size.
 */
package com.prilaren.zendavo.view;

import app.camera.ResourceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.risingcabbage.hd.camera.R;

public class RadiusRelativeLayout extends RelativeLayout {

    /**
     * The constructor always overwrites this initializer with the color attribute, which defaults
     * to 0 (transparent).
     */
    public int backgroundColor = Color.WHITE;
    public final Path clipPath = new Path();
    public RectF cachedRect;

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.materialCardViewStyle);

        // styleable indices: 0 color, 1 bottom-left, 2 bottom-right, 3 all corners, 4 top-left, 5 top-right
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtils.roundRectAttrs);
        // If the all-corners dimension is nonzero, it overrides every per-corner radius. For
        // example, 12 gives four corners of 12 whatever the individual attributes say.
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
        backgroundColor = a.getColor(0, 0);
        a.recycle();

        // Without this call, ViewGroup skips onDraw and no clip or fill is drawn.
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
            // Each radius is given once for x and once for y, clockwise from top-left, as
            // addRoundRect expects.
            clipPath.addRoundRect(cachedRect, new float[]{
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            }, Path.Direction.CW);
        }
        // The clip is applied before the fill so that the color only covers the rounded shape.
        canvas.clipPath(clipPath);
        canvas.drawColor(backgroundColor);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cachedRect = null;
        // The path must be emptied before it is rebuilt, because addRoundRect adds to it rather
        // than replacing it.
        clipPath.reset();
        invalidate();
    }
}
