/*
 * Draws separators between RecyclerView children. Every constructor reads the theme's list divider
 * drawable, and the spacing-and-color constructors also create a fill Paint, which onDraw prefers
 * over the drawable. getItemOffsets reserves spacing pixels below every child, and onDraw paints a
 * bar of that thickness after each child except the last.
 */
package popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public final Drawable divider;
    public final int orientation;
    /**
     * Bar thickness in pixels, and the gap reserved below each child; the Context-only constructor
     * keeps 2.
     */
    public int spacing = 2;
    public int inset;
    public Paint paint;

    public DividerItemDecoration(Context context) {
        // Every constructor chains to this one, so orientation is always 1 and the divider is
        // always read from the theme.
        this.orientation = 1;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int spacing, int color) {
        this(context);
        this.spacing = spacing;
        Paint styledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint = styledPaint;
        styledPaint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public DividerItemDecoration(Context context, int spacing, int inset, int color) {
        this(context);
        this.spacing = spacing;
        this.inset = inset;
        Paint styledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint = styledPaint;
        styledPaint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect r, View child, RecyclerView rv, RecyclerView.State s) {
        super.getItemOffsets(r, child, rv, s);
        // Replaces whatever the superclass set, so only the bottom gets an offset: with spacing 2,
        // each row is followed by a 2-pixel gap.
        r.set(0, 0, 0, this.spacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        Drawable _divider = divider;
        Paint _paint = paint;
        int _spacing = spacing;

        // Orientation 1 draws horizontal bars under each child; any other value draws vertical
        // bars to the right of each child, spanning the padded height.
        if (this.orientation == 1) {
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            // Inset shortens the bar at both ends: width 1080, no padding and inset 16 give left
            // 16 and right 1064.
            if (inset != 0) {
                left += inset;
                right -= inset;
            }

            int childCount = parent.getChildCount();

            // Stops before the last child so no bar trails the final row: with 5 children, 4 bars
            // are drawn.
            for (int i = 0; i < childCount - 1; ++i) {
                View child = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts just below the child's bottom margin and is spacing pixels tall,
                // so it fills the offset reserved in getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;

                int bottom = top + _spacing;
                // When a Paint exists, the drawable is ignored; with neither, nothing is drawn.
                if (_paint != null) {
                    c.drawRect(left, top, right, bottom, _paint);
                } else if (_divider != null) {
                    _divider.setBounds(left, top, right, bottom);
                    _divider.draw(c);
                }
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount - 1; ++i) {
                View child = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;

                int right = left + _spacing;
                if (_paint != null) {
                    c.drawRect(left, top, right, bottom, _paint);
                } else if (_divider != null) {
                    _divider.setBounds(left, top, right, bottom);
                    _divider.draw(c);
                }
            }
        }
    }
}
