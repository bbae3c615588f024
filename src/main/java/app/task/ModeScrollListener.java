/*
 * Keeps the mode carousel and the camera mode in step while the user drags it. During a drag, each
 * newly snapped item is highlighted through the adapter without switching the mode. When the drag
 * comes to rest, the activity switches to the snapped mode if it differs from the current one.
 * dragging is set only on the drag state, so scrolls that never enter it change nothing.
 */
package app.task;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.prilaren.zendavo.MainActivity;
import app.billing.FunctionMode;
import holder.AppHolder;

import java.util.List;
import java.util.Objects;

public final class ModeScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;
    public final SnapHelper snapHelper;
    public final LinearLayoutManager layoutManager;
    /**
     * Set when a drag starts and cleared at the first idle state that follows.
     */
    public boolean dragging = false; // \u624b\u52a8\u6ed1\u52a8\u6807\u8bb0
    /**
     * Shared by both callbacks. It starts at -1, so the first snapped item seen during a drag
     * always counts as new.
     */
    public int snapPosition = -1; // \u5f53\u524d\u4f4d\u7f6e

    public ModeScrollListener(MainActivity a, SnapHelper s, LinearLayoutManager l) {
        this.activity = a;
        this.snapHelper = s;
        this.layoutManager = l;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (dragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
            dragging = false;
            View view = snapHelper.findSnapView(layoutManager);
            // dragging has already been cleared here, so a drag that ends with no snapped view
            // changes nothing.
            if (view == null) {
                return;
            }
            int position = layoutManager.getPosition(view);
            MainActivity act = activity;

            List<Integer> modes = act.modeAdapter.modes;
            if (modes == null) {
                Context context = AppHolder.application;
                return;
            }
            // A position outside the adapter's mode list is ignored, but snapPosition and the mode
            // stay as they were.
            if (position < 0 || position >= modes.size()) {
                return;
            }
            snapPosition = position;
            // The activity switches only when the snapped mode differs from the current function.
            if (FunctionMode.currentFunction != act.modeAdapter.modes.get(position).intValue())
                act.switchMode(act.modeAdapter.modes.get(position).intValue());
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragging = true;
        }
    }

    @Override
    public final void onScrolled(RecyclerView v, int dx, int dy) {
        if (!dragging)
            return;
        View view = snapHelper.findSnapView(layoutManager);
        if (view == null)
            return;
        int position = layoutManager.getPosition(view);
        // Returning on an unchanged snap position makes selectMode run once per item change, not
        // once per scroll callback.
        if (position == snapPosition)
            return;
        snapPosition = position;
        MainActivity act = activity;
        Integer mode = act.modeAdapter.modes.get(position);
        if (Objects.equals(act.modeAdapter.selectedMode, mode))
            return;
        try {
            // Exceptions from the selection are printed and swallowed, so the scroll carries on.
            act.modeAdapter.selectMode(mode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
