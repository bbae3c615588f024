/*
 * A rounded horizontal progress bar for 0–100 with an optional centred percentage label. The
 * filled part is a full-size rounded rect clipped to a copy of the bar outline shifted left by the
 * unfilled fraction, so it keeps a rounded right end at any progress.
 */
package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;


import app.analytics.ScreenUtil;

public class ProgressBarView extends View {

    public static final int cornerRadius = ScreenUtil.dpToPx(6.0F);

    public int bgColor = Color.parseColor("#C7C4C0");
    public int fgColor = Color.parseColor("#FFD953");

    public final Paint textPaint = new Paint();
    public final Paint barPaint = new Paint();
    public final Rect textBounds = new Rect();
    public final Path clipPath = new Path();

    public boolean showText = true;
    public int progress = 0;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        // 10 sp converted to pixels using the app-wide display metrics and rounded to the nearest
        // integer.
        int textSize = (int) (ScreenUtil.appContext.getResources().getDisplayMetrics().scaledDensity * 10 + 0.5F);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        barPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        barPaint.setColor(bgColor);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, barPaint);

        clipPath.reset();
        clipPath.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CW);
        // Example: width 400 and progress 25 shift the clip by -300, leaving x -300..100, so the
        // left quarter is filled.
        clipPath.offset((-1 + progress / 100f) * getWidth(), 0);

        barPaint.setColor(fgColor);
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, barPaint);
        canvas.restore();

        if (showText) {
            String text = progress + "%";
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The baseline is placed half the text's bounds height below the centre, which
            // vertically centres the digits.
            canvas.drawText(text, getWidth() / 2F, getHeight() / 2F + textBounds.height() / 2F, textPaint);
        }
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so onDraw never shifts the clip past the bar's own width.
        this.progress = Math.min(Math.max(0, progress), 100);
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

}
