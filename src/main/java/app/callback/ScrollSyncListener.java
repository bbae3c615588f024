/*
 * Keeps the scrolling mode picker in step with the camera mode. While the user drags, each newly
 * snapped item is highlighted in the adapter without switching modes. When scrolling comes to rest
 * after a drag, the mode under the snap view is switched to if it differs from the current one.
 * Scrolls that begin without a drag are ignored because the dragging flag is only set by a user
 * drag.
 */
package app.callback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.MainActivity;

import app.billing.FunctionModeManager;

import java.util.List;
import java.util.Objects;

public final class ScrollSyncListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;
    public final androidx.recyclerview.widget.SnapHelper snapHelper;
    public final LinearLayoutManager layoutManager;
    /**
     * Set on a drag and cleared only at idle, so it stays true through a fling's settling phase
     * and that motion is tracked as well.
     */
    public boolean dragging = false;
    /**
     * Last adapter position handled; starts at -1 so the first snapped position always counts.
     */
    public int settledPosition = -1;


    public ScrollSyncListener(MainActivity activity, androidx.recyclerview.widget.SnapHelper snapHelper, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (dragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
            dragging = false;
            View selected = snapHelper.findSnapView(layoutManager);
            if (selected == null) {
                return;
            }
            int position = layoutManager.getPosition(selected);
            List<Integer> modes = activity.modeAdapter.modes;
            // The snapped position is checked against the mode list before indexing, and the
            // switch is skipped when it falls outside.
            if (modes == null || position < 0 || position >= modes.size()) {
                return;
            }
            settledPosition = position;
            int selectIndex = FunctionModeManager.Holder.INSTANCE.getFunctionIndex();
            int newIndex = activity.modeAdapter.modes.get(position);
            // Comparing with the active function index avoids switching to a mode that is already
            // active.
            if (selectIndex != newIndex) {
                activity.switchMode(activity.modeAdapter.modes.get(position));
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragging = true;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!dragging) {
            return;
        }
        View selected = snapHelper.findSnapView(layoutManager);
        if (selected == null) {
            return;
        }
        int position = layoutManager.getPosition(selected);
        // Scroll callbacks arrive many times per item, so work is done only when the snapped
        // position changes.
        if (position == settledPosition) {
            return;
        }
        settledPosition = position;
        Integer mode = activity.modeAdapter.modes.get(position);
        if (!Objects.equals(activity.modeAdapter.selectedMode, mode)) {
            try {
                // The false argument highlights the item only; the actual mode switch happens when
                // scrolling goes idle. Any exception is printed and the scroll continues.
                activity.modeAdapter.select(mode, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
