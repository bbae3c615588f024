/*
 * Filters a tutorial image download result and, when it still applies, posts a DispatchTask to the
 * main thread with the holder and entry.
 */
package app.ui.adapter2;

import app.camera.support.ThreadUtil;

import app.player.DispatchTask;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.bean.EditNewFeatureRes;
import com.prilaren.zendavo.util.download.DownloadState;

final class TutorialDownloadCallback implements ResultCallback {

    private final TutorialAdapter.TutorialViewHolder holder;
    private final EditNewFeatureRes res;

    TutorialDownloadCallback(TutorialAdapter.TutorialViewHolder holder, EditNewFeatureRes res) {
        this.holder = holder;
        this.res = res;
    }

    @Override
    public final void onResult(Object state) {
        /* host activity is gone, fast fail. */
        if (holder.adapter.host.isActivityGone()) return;

        EditNewFeatureRes targetFilter;
        // Reference comparison: if the holder now shows a different entry, the result is stale and
        // dropped before anything is posted.
        if ((targetFilter = res) != holder.res) return;

        if (state != DownloadState.SUCCESS) return;

        /* Do some actions after download success on UI */
        ThreadUtil.runOnMainThread(new DispatchTask(1, holder, targetFilter));
    }

}
