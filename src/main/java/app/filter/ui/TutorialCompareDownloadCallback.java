/*
 * Receives the result of a tutorial's compare-image download and posts it to the main thread as a
 * DownloadResultTask. It drops the result if the hosting screen is gone or the row has been
 * rebound to another entry.
 */
package app.filter.ui;

import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.util.download.DownloadState;

import app.analytics.ThreadUtils;
import camera.gesture.ResultCallback;

public final class TutorialCompareDownloadCallback implements ResultCallback {
    public final TutorialAdapter.TutorialViewHolder viewHolder;
    public final TutorialRes tutorial;

    public TutorialCompareDownloadCallback(TutorialAdapter.TutorialViewHolder viewHolder, TutorialRes tutorial) {
        this.viewHolder = viewHolder;
        this.tutorial = tutorial;
    }

    @Override
    public final void onResult(Object o) {
        DownloadState state = (DownloadState) o;
        // This is an identity comparison: a holder recycled for a different entry no longer
        // matches, so its stale result is dropped.
        if (viewHolder.outer().host.isGone()
                || tutorial != viewHolder.currentTutorial) {
            return;
        }
        ThreadUtils.postOnMain(new DownloadResultTask(this, state, tutorial));
    }
}
