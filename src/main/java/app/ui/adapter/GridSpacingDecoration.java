/*
 * Lays out a three-column grid: items from the fourth position on get a 10 dp top gap, and a 4 dp
 * horizontal gap is split between left and right offsets by column.
 */
package app.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ScreenUtil;

public final class GridSpacingDecoration
        extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int dpToPx = ScreenUtil.dpToPx(10.0f);
        int position = recyclerView.getChildAdapterPosition(view);
        int dpToPx2 = ScreenUtil.dpToPx(4.0f);
        if (position >= 3) {
            rect.top = dpToPx;
        }
        // Left grows and right shrinks with the column; if 4 dp is 12 px, column 0 gets 0 and 8,
        // column 1 gets 4 and 4, and column 2 gets 8 and 0.
        rect.left = (int) (position % 3 * (float) dpToPx2 / (float) 3);
        position = position % 3;
        rect.right = (int) ((3 - position - 1) * (float) dpToPx2 / (float) 3);
    }
}
