/*
 * Draws a dashed white circle whose centre and radius come from three values of the attached
 * AdjustSession, each read on a 0–100 scale, or from fixed defaults when no session is set. The
 * centre is placed as a fraction of the rectangle MathUtils.cropRect returns for the view size and
 * the ratio total / current. The radius is a fraction of half the view's width or height.
 */
package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import edit.adjust.AdjustSession;
import app.media.MathUtils;
import app.analytics.ScreenUtil;

import java.util.Arrays;
import java.util.Timer;

public class DispersionMaskView extends View {

    public final Paint paint = new Paint();
    public final RectF bounds = new RectF();
    public boolean active = true;
    public AdjustSession serviceState;

    public int total;
    public int current;
    public Timer timer;

    public DispersionMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtil.dpToPx(2));
        paint.setColor(Color.WHITE);
        Path path = new Path();
        float r = ScreenUtil.dpToPx(1);
        float[] radii = new float[8];
        Arrays.fill(radii, r);
        path.addRoundRect(0, 0, ScreenUtil.dpToPx(8), ScreenUtil.dpToPx(2), radii, Path.Direction.CW);
        // Each dash is the 8×2 dp rounded rectangle, repeated every 12 dp and bent along the
        // circle by MORPH.
        paint.setPathEffect(new PathDashPathEffect(path,
                ScreenUtil.dpToPx(12), 0,
                PathDashPathEffect.Style.MORPH));
    }

    private float getCenterX() {
        return serviceState == null ? 0.5f : (float) serviceState.getValue(28L) / 100f;
    }

    private float getCenterY() {
        // The vertical value is inverted, so 0 puts the centre at the bottom of the crop rectangle
        // and 100 at the top.
        return serviceState == null ? 0.5f : 1 - (float) serviceState.getValue(29L) / 100f;
    }

    private float getRadius() {
        // Maps 0–100 onto 0.12–1.0; for example 50 gives 0.5 × 0.88 + 0.12 = 0.56.
        return serviceState == null ? 0.12f :
                (float) serviceState.getValue(26L) / 100f * 0.88f + 0.12f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!active) return;

        int size = total < current ? getWidth() : getHeight();
        Rect cropRect = MathUtils.cropRect(getWidth(), getHeight(), (float) total / current);
        // Half of size is the largest radius; with size 1000 px and a fraction of 0.56 the circle
        // has a radius of 280 px.
        float radius = getRadius() * size / 2;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        bounds.set(centerX - size / 2f, centerY - size / 2f,
                centerX + size / 2f, centerY + size / 2f);
        canvas.drawCircle(cropRect.width() * getCenterX() + cropRect.left,
                cropRect.height() * getCenterY() + cropRect.top, radius, paint);
    }


    public void setEditServiceState(AdjustSession s) {
        serviceState = s;
    }
}
