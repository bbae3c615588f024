/*
 * Copies the download progress of one filter into its downloadState and notifies the callback once
 * the download ends.
 */
package app.billing;

import app.ui.adapter2.FilterDownloadCallback;
import com.prilaren.zendavo.bean.filter.CCDFilter;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.util.download.DownloadHelper;
import com.prilaren.zendavo.util.download.DownloadState;

public final class FilterDownloadListener implements DownloadHelper.ProgressListener {
    public final FilterDownloadCallback callback;
    public final Filter filter;

    public FilterDownloadListener(Filter filter, FilterDownloadCallback listener) {
        this.filter = filter;
        this.callback = listener;
    }

    @Override
    public final void update(String resId, long progress, long size, DownloadState state) {
        // A CCD filter counts as downloaded only after its resources unzip, so an unzip failure
        // turns SUCCESS into FAIL before anything is recorded.
        if (this.filter instanceof CCDFilter && state == DownloadState.SUCCESS) {
            if (!((CCDFilter) this.filter).unZipRes()) {
                state = DownloadState.FAIL;
            }
        }
        this.filter.downloadState = state;
        // Intermediate states only update the filter, and the callback fires only for SUCCESS or
        // FAIL.
        if (state == DownloadState.SUCCESS || state == DownloadState.FAIL) {
            this.callback.onDownloadFinished(state);
        }
    }
}
