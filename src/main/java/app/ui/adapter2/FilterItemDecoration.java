/*
 * Adds horizontal spacing around filter cards: 15 dp outside the outer cards and 10 dp after every
 * other card.
 */
package app.ui.adapter2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.support.DisplayUtil;

final class FilterItemDecoration extends RecyclerView.ItemDecoration {
    private final FilterAdapter adapter;

    FilterItemDecoration(FilterAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int spacingStartEnd = DisplayUtil.dpToPx(15);
        int spacing = DisplayUtil.dpToPx(10);

        int position = parent.I(view);
        // Others keep the zero left offset set by the default getItemOffsets. With 8 items, the
        // values 0 and 7 get the 15 dp outer spacing; with one item, 0 gets 15 dp on both sides.
        if (position == 0) outRect.left = spacingStartEnd;

        boolean lastSpaceStartEnd = position == adapter.getItemCount() - 1;
        outRect.right = lastSpaceStartEnd
                ? spacingStartEnd
                : spacing;
    }
}
