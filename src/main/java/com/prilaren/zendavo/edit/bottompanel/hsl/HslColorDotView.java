/*
 * Draws one colour swatch for an HslColorItem, centred in the view and sized by its smaller side.
 * When unselected it fills a square as wide as that side; when selected it draws a stroked rim
 * plus a smaller filled centre. The item comes from setHslColor, and nothing is drawn while it is
 * null.
 */
package com.prilaren.zendavo.edit.bottompanel.hsl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.hsl.HslColorItem;

public class HslColorDotView extends View {

    public HslColorItem colorItem;

    public final Paint paint = new Paint();
    public final RectF rect = new RectF();
    /**
     * Set to half the smaller side on every draw and used as the corner radius in both drawing
     * passes.
     */
    public float radius;

    public HslColorDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colorItem == null) return;

        final int diameter = Math.min(getWidth(), getHeight());
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        radius = diameter / 2f;

        // Worked case for a 100-pixel view: the stroke is 8 wide and the rim square is 92 across,
        // so the stroke's outer edge reaches 46 + 4 = 50 from the centre and stays inside the
        // view. The filled centre is 64 across.
        if (isSelected()) {
            //selected
            final float width = diameter * 0.08f;
            final float rimRadius = diameter - width;
            setRectCentered(cx, cy, rimRadius);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            drawDot(canvas);
            final float dotRadius = diameter * 0.64f;
            setRectCentered(cx, cy, dotRadius);
            paint.setStyle(Paint.Style.FILL);
            drawDot(canvas);
        } else {
            //normal
            setRectCentered(cx, cy, diameter);
            paint.setStyle(Paint.Style.FILL);
            drawDot(canvas);
        }
    }

    /**
     * Despite its name, radius is the full side length here: the rectangle extends radius / 2 each
     * way from the centre.
     */
    public final void setRectCentered(float cx, float cy, float radius) {
        rect.set(cx - radius / 2f, cy - radius / 2f, cx + radius / 2f, cy + radius / 2f);
    }

    /**
     * Draws the same rounded rectangle twice, clipped first to the left half and then to the right
     * half, both times in colorItem.color. Each save and restore pair keeps one clip from carrying
     * into the other pass.
     */
    public final void drawDot(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, 0, getWidth() / 2, getHeight());
        paint.setColor(colorItem.color);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.restore();

        canvas.save();
        canvas.clipRect(getWidth() / 2, 0, getWidth(), getHeight());
        paint.setColor(colorItem.color);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.restore();
    }

    public void setHslColor(HslColorItem colorItem) {
        this.colorItem = colorItem;
    }
}
