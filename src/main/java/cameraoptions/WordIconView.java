package cameraoptions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The icon of a grid cell (controls_item_grid_icon) or a grid choice: the placeholder art carries no word, so the
 * choice's word, the string named as its drawable (values/controls_icon_words.xml) or its content description,
 * is written on it.
 */
public class WordIconView extends ImageView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String word;
    /** The content description the layout gave, the word of art that has no string of its own. */
    public final CharSequence description;

    public WordIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        description = getContentDescription();
        word = description == null ? null : description.toString();
        paint.setColor(0xFF1C1C1E);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        Resources res = getResources();
        int id = res.getIdentifier(res.getResourceEntryName(resId), "string", res.getResourcePackageName(resId));
        word = id != 0 ? res.getString(id) : description == null ? null : description.toString();
        setContentDescription(word);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (word != null) {
            // Shrunk to fit the cell, whose width the grid's column sets.
            float room = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * getResources().getDisplayMetrics().density;
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextSize(Math.min(paint.getTextSize(), paint.getTextSize() * room / paint.measureText(word)));
            canvas.drawText(word, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
