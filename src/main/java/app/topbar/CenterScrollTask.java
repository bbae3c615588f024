/*
 * Positions a RecyclerView horizontally under a target view by setting its start margin, clamped
 * so the list keeps a gap of GridIconAdapter.iconSize from both screen edges. It reads the
 * target's laid-out bounds, so it gives a useful result only after layout.
 */
package app.topbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.support.DisplayUtil;

import cameraoptions.GridIconAdapter;

public final class CenterScrollTask implements Runnable {
    public final View target;
    public final RecyclerView list;
    public final int width;

    public CenterScrollTask(
            final View target,
            final RecyclerView list,
            final int width
    )
    {
        this.target = target;
        this.list = list;
        this.width = width;
    }

    @Override
    public final void run() {
        // Horizontal centre of the target, relative to its parent.
        final int x = target.getLeft() + target.getWidth() / 2;
        final ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) list.getLayoutParams();
        final int gap = GridIconAdapter.iconSize;
        final int width = this.width, half = width / 2;
        // Example with a screen width of 1080, gap 40 and width 400 (half 200). x=150 gives margin
        // 40. x=1000 is at least 840, so the margin is 1080-400-40=640. x=500 gives 300.
        if (x <= gap + half) {
            params.setMarginStart(gap);
        } else if (x >= DisplayUtil.getScreenWidth() - gap - half) {
            params.setMarginStart(
                    DisplayUtil.getScreenWidth() - width - gap
            );
        } else {
            params.setMarginStart(x - width / 2);
        }
        // Setting the params again is what applies the changed margin.
        list.setLayoutParams(params);
    }
}
