/*
 * Draws a blurred, filled rounded rectangle inset from the view's edges, as a shadow. Insets,
 * corner radius and color come from XML attributes, with 5dp as the default inset. Each inset and
 * blur setter replaces the paint's mask filter and redraws. The view runs on a software layer so
 * the blur filter takes effect. onSizeChanged records the size that onDraw uses for the
 * rectangle's right and bottom edges.
 */
package com.prilaren.zendavo.view;

import app.camera.ResourceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.analytics.ScreenUtil;

public class ShadowView extends View {

    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int shadowColor = 0xCCCCCCCC;
    /**
     * Used as the fallback for each side's inset attribute, and as the blur radius when no
     * all-sides value is given.
     */
    public int defaultPadding = ScreenUtil.dpToPx(5.0f);
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int cornerRadius;
    public int blurRadius ;
    public int viewWidth, viewHeight;


    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // styleable indices: 0 bottom, 1 color, 2 left, 3 all sides, 4 corner radius, 5 right, 6 top
            TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceUtils.shadowAttrs);
            // Pixel offsets round fractional dimensions down to whole pixels.
            cornerRadius = a.getDimensionPixelOffset(4, 0);
            shadowColor = a.getColor(1, shadowColor);
            paddingTop = a.getDimensionPixelOffset(6, defaultPadding);
            paddingBottom = a.getDimensionPixelOffset(0, defaultPadding);
            paddingLeft = a.getDimensionPixelOffset(2, defaultPadding);
            paddingRight = a.getDimensionPixelOffset(5, defaultPadding);
            int padding = a.getDimensionPixelOffset(3, -1);
            // Only a positive all-sides value is applied; the -1 default and 0 keep the per-side
            // values.
            if  (padding > 0) {
                setPadding(padding);
            }
            a.recycle();
        }
        // After setPadding, defaultPadding already equals the all-sides value, so the blur radius
        // matches it in both cases. Without attributes, the insets stay 0 but the blur is 5dp.
        blurRadius = defaultPadding;

        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        // An all-sides padding attribute has already set the OUTER blur through setPadding.
        if (shadowPaint.getMaskFilter() == null) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }

        // 如果需要使用阴影效果，必须关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        shadowPaint.setColor(shadowColor);
        invalidate();
    }

    public void setShadowDegree(int shadowDegree) {
        blurRadius = shadowDegree;
        // A NORMAL blur here replaces any OUTER filter set by setPadding.
        shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }


    /**
     * This single-argument overload changes only this view's inset fields, not View's own padding.
     * It also makes the blur OUTER with twice the padding as radius, for example 20 for a padding
     * of 10.
     */
    public void setPadding(int padding) {
        defaultPadding = padding;
        paddingLeft = paddingTop = paddingRight = paddingBottom = padding;

        blurRadius = padding;
        shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius * 2.0f, BlurMaskFilter.Blur.OUTER));
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // For example, a 100x60 view with insets of 10 draws from (10,10) to (90,50). Before the
        // first onSizeChanged, the size fields are 0 and the rectangle has negative size.
        canvas.drawRoundRect(paddingLeft,paddingTop,  viewWidth - paddingRight , viewHeight - paddingBottom, cornerRadius, cornerRadius, shadowPaint);
    }
}
