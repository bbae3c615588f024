/*
 * Spaces the items of a three-column RecyclerView grid. Every row after the first gets a 10dp top
 * gap, and a 4dp horizontal gap is split between neighbouring cells.
 */
package app.timelapse;

import app.camera.support.DisplayUtil;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int topSpacing = DisplayUtil.dpToPx(10.0F);
        int position = parent.getChildAdapterPosition(view);
        int horizontalSpacing = DisplayUtil.dpToPx(4.0F);
        if (position >= 3) {
            outRect.top = topSpacing;
        }

        // Three columns share the horizontal spacing evenly.
        int column = position % 3;
        // Take the 4dp value as 12 pixels: columns 0, 1 and 2 get left 0, 4, 8 and right 8, 4, 0,
        // so every gap between neighbours sums to 12.
        outRect.left = (int) ((float) (column * horizontalSpacing) / 3.0F);
        outRect.right = (int) ((float) (horizontalSpacing * (2 - column)) / 3.0F);
    }
}
