/*
 * Draws a centered circle filled with a vertical linear gradient on top of a FrameLayout's own
 * drawing. Nothing is drawn until setGradientHeight installs a shader.
 */
package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class RoundView extends FrameLayout {

    public int gradientHeight = 0;
    public Paint gradientPaint = new Paint();

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setWillNotDraw(false);
    }

    /**
     * Calls with an unchanged height return early. Because the field starts at 0,
     * setGradientHeight(0) on a fresh view installs no shader.
     */
    public void setGradientHeight(int height) {
        if (this.gradientHeight == height) {
            return;
        }
        this.gradientHeight = height;
        // 创建渐变效果的Shader
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int[] colors = {0, Color.parseColor("#660a0a0a")};  // 渐变色数组
        // With a shader set, this alpha (179 of 255) scales the opacity of the whole gradient.
        gradientPaint.setAlpha(179);
        // The gradient runs from y = height, where the first (transparent) color applies, up to y
        // = 0, where the second color applies. CLAMP keeps the end colors beyond that range.
        Shader shader = new LinearGradient(0, height,  0, 0,  colors, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
        invalidate();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("RoundView", "onDraw: getWidth() " + getWidth());
        Log.d("RoundView", "onDraw: getheight() " + getHeight());
        // Half the shorter side, so the circle fits inside the view. For example, 200x120 gives a
        // radius of 60.
        float radius = Math.min(getWidth() / 2f, getHeight() / 2f);
        if (gradientPaint.getShader() != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, gradientPaint);
        }
    }
}
