/*
 * Applies a filter copy or download result to the adapter on the main thread; a failure also
 * clears pendingPosition for its row and runs failAction.
 */
package app.ui.adapter2;

import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.util.download.DownloadState;

final class FilterDownloadRunnable implements Runnable {

    private final FilterAdapter.FilterViewHolder holder;
    private final DownloadState state;

    private final int position;
    private final Filter filter;

    FilterDownloadRunnable(FilterAdapter.FilterViewHolder holder, DownloadState state, int position, Filter filter) {
        this.holder = holder;
        this.state = state;
        this.position = position;
        this.filter = filter;
    }

    @Override
    public final void run() {
        FilterAdapter adapter = holder.adapter;
        // A success selects only while its row is still the latest click: if row 2 finishes after
        // the user tapped row 5, pendingPosition is 5, so row 2 goes to e(2) instead.
        if (state == DownloadState.SUCCESS && adapter.pendingPosition == this.position) {
            if (this.filter == null) adapter.pendingPosition = -1;
            adapter.select(this.filter, true);
        } else adapter.e(this.position);
        if (state == DownloadState.FAIL) {
            if (this.position == adapter.pendingPosition) adapter.pendingPosition = -1;
            if (adapter.failAction != null) adapter.failAction.run();
        }
    }
}
