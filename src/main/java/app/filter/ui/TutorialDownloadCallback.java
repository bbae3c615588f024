package app.filter.ui;

import com.applovin.exoplayer2.d.e0_2;
import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.util.download.DownloadState;

import app.analytics.ThreadUtils;
import camera.gesture.ResultCallback;

public final class TutorialDownloadCallback implements ResultCallback<DownloadState> {
    public final TutorialAdapter.TutorialAdapterHolder holder;
    public final TutorialRes tutorial;

    public TutorialDownloadCallback(TutorialAdapter.TutorialAdapterHolder holder, TutorialRes tutorial) {
        this.holder = holder;
        this.tutorial = tutorial;
    }

    @Override
    public void onResult(DownloadState state) {
        // Results are dropped once the host is gone or the holder shows another tutorial, so a
        // reused holder never shows a different item's result. Only SUCCESS acts.
        if (holder.adapter.host.isGone() || tutorial != holder.currentTutorial) {
            return;
        }
        if (state == DownloadState.SUCCESS) {
            ThreadUtils.postOnMain(new e0_2(this, tutorial, 3));
        }
    }
}
