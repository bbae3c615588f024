/*
 * Receives the outcome of a filter copy or download and moves it onto the main thread as a
 * FilterDownloadRunnable, carrying the row position and filter captured at click time.
 */
package app.ui.adapter2;

import app.camera.support.ThreadUtil;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.util.download.DownloadState;

final class FilterDownloadCallback implements ResultCallback {

    private final FilterAdapter.FilterViewHolder holder;
    private final int position;
    private final Filter filter;

    FilterDownloadCallback(int position, Filter filter, FilterAdapter.FilterViewHolder holder) {
        this.holder = holder;
        this.position = position;
        this.filter = filter;
    }

    @Override
    public final void onResult(Object state) {
        // The cast throws ClassCastException unless the result is a DownloadState.
        ThreadUtil.runOnMainThread(new FilterDownloadRunnable(holder, (DownloadState) state, position, filter));
    }

}
