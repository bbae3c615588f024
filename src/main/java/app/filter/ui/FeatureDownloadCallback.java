/*
 * Receives the download state of one feature's tutorial image and, on success, posts a
 * RunnableTask for that holder and feature to the main thread.
 */
package app.filter.ui;

import com.prilaren.zendavo.bean.EditNewFeatureRes;
import com.prilaren.zendavo.util.download.DownloadState;

import app.billing.RunnableTask;
import camera.gesture.ResultCallback;
import app.analytics.ThreadUtils;

public final class FeatureDownloadCallback implements ResultCallback {
    public final EditNewFeatureAdapter.FeatureViewHolder parent;
    public final EditNewFeatureRes feature;

    public FeatureDownloadCallback(EditNewFeatureAdapter.FeatureViewHolder parent, EditNewFeatureRes feature) {
        this.parent = parent;
        this.feature = feature;
    }

    @Override
    public final void onResult(Object p1) {
        EditNewFeatureAdapter.FeatureViewHolder holder = this.parent;
        EditNewFeatureRes feature = this.feature;
        DownloadState state = (DownloadState)p1;
        // Results are dropped when the owning activity reports isGone or when the holder has been
        // rebound to another feature since the request; the check uses reference equality on the
        // feature. FAIL and any other state lead to no action.
        if(!holder.getOwnerAdapter().activity.isGone() && feature == holder.currentFeature) {
            if(state == DownloadState.SUCCESS) {
                ThreadUtils.postOnMain(new RunnableTask(holder, feature, 1));
            }
            else if(state == DownloadState.FAIL) {
            }
        }
    }
}
