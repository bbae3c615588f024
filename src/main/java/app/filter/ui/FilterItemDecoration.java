/*
 * Spaces the filter cards: 15 dp before the first card, 10 dp after each card but the last, and 15
 * dp after the last.
 */
package app.filter.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ScreenUtil;

public final class FilterItemDecoration extends RecyclerView.ItemDecoration {
    private final FilterAdapter adapter;

    public FilterItemDecoration(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (childAdapterPosition == 0) {
            outRect.left = ScreenUtil.dpToPx(15.0f);
        }
        // With a single item, position 0 is also the last and gets 15 dp on both sides.
        if (childAdapterPosition == adapter.getItemCount() - 1) {
            outRect.right = ScreenUtil.dpToPx(15.0f);

        } else {
            outRect.right = ScreenUtil.dpToPx(10.0f);
        }
    }
}
