/*
 * Receives a tutorial download result and, on SUCCESS, posts to the main thread a Glide load of
 * the tutorial's before image into the holder's ivTutorial view.
 */
package app.filter.ui;

import com.bumptech.glide.Glide;
import app.billing.TutorialRepository;
import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.util.download.DownloadState;

import app.analytics.ThreadUtils;
import camera.gesture.ResultCallback;

public final class TutorialDownloadCallback implements ResultCallback<DownloadState> {
    public final TutorialAdapter.TutorialViewHolder holder;
    public final TutorialRes tutorial;

    public TutorialDownloadCallback(TutorialAdapter.TutorialViewHolder holder, TutorialRes tutorial) {
        this.holder = holder;
        this.tutorial = tutorial;
    }

    @Override
    public void onResult(DownloadState state) {
        // A gone host, or a recycled holder now showing another tutorial, drops the result;
        // failures are ignored.
        if (holder.outer().host.isGone() || tutorial != holder.currentTutorial) {
            return;
        }
        if (state == DownloadState.SUCCESS) {
            ThreadUtils.postOnMain(() -> Glide.with(holder.binding.ivTutorial)
                    .load(TutorialRepository.getBeforeImagePath(tutorial)).into(holder.binding.ivTutorial));
        }
    }
}
