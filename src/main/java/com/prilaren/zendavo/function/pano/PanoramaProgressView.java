/*
 * A plain View that draws a horizontal bar. When not shifting it draws two grey segments around a
 * centre gap of twice the interval; when shifting it draws a yellow fill from the left edge, or
 * from the right when leftShift is set, then the gap and the grey remainder. Each setter stores
 * its value and invalidates the view.
 */
package com.prilaren.zendavo.function.pano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PanoramaProgressView extends View {
    public static final int PROGRESS_COLOR = Color.parseColor("#FFFFD953");
    public static final int BACKGROUND_COLOR = Color.parseColor("#FFB1B1B1");

    public final Paint progressPaint;
    public final Paint backgroundPaint;

    public int interval = 0;
    public float progress = 0f;
    public boolean leftShift = false;
    public boolean shifting = false;

    public PanoramaProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        progressPaint = new Paint();
        backgroundPaint = new Paint();
        progressPaint.setColor(PROGRESS_COLOR);
        backgroundPaint.setColor(BACKGROUND_COLOR);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // e.g. progress 0.25 on a 400px view gives 100px.
        float progressSize = progress * getWidth();
        if (!shifting) {
            // With width 400 and interval 50, grey spans 0–150 and 250–400.
            canvas.drawRect(0f, 0f, getWidth() / 2f - interval, getHeight(), backgroundPaint);
            canvas.drawRect(getWidth() / 2f + interval, 0f, getWidth(), getHeight(), backgroundPaint);
        } else if (leftShift) {
            // Fills from the right edge, e.g. 300–400 for 100px, with grey up to 300 minus the
            // interval.
            canvas.drawRect(getWidth() - progressSize, 0f, getWidth(), getHeight(), progressPaint);
            canvas.drawRect(0f, 0f, getWidth() - progressSize - interval, getHeight(), backgroundPaint);
        } else {
            canvas.drawRect(0f, 0f, progressSize, getHeight(), progressPaint);
            canvas.drawRect(progressSize + interval, 0f, getWidth(), getHeight(), backgroundPaint);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
        invalidate();
    }

    public void setLeftShift(boolean leftShift) {
        this.leftShift = leftShift;
        invalidate();
    }

    public void setProgress(float progress) {
        // The absolute value draws negative progress at the same length; values above 1 are not
        // clamped.
        this.progress = Math.abs(progress);
        invalidate();
    }

    public void setShifting(boolean shifting) {
        this.shifting = shifting;
        invalidate();
    }
}
