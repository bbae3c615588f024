/*
 * Shows the HDR result for a mode index: it selects the index, makes the animation view visible,
 * rewinds and restarts its playback, and shows the tip layout the first time the HDR preview
 * opens.
 */
package app.clicks;

import android.view.View;

import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.vavcomposition.serialframes.SerialFramesView;
import frame.FrameModel;
import media.VideoInfo;
import app.prefs.PreferenceStore;
import app.billing.AppState;
import app.camera.support.ViewAnimUtils;

import java.util.LinkedHashMap;

public final class HdrShowViewTask implements Runnable {
    public final HDRPreviewActivity activity;
    public final int index;

    public HdrShowViewTask(HDRPreviewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        LinkedHashMap map = HDRPreviewActivity.MODE_MAP;
        HDRPreviewActivity activity = this.activity;
        int index = this.index;
        activity.selectIndexValue(index);
        activity.binding.sfvAnimation.setVisibility(View.VISIBLE);
        SerialFramesView serialFramesView = activity.binding.sfvAnimation;
        FrameModel seriesSnapshot = serialFramesView.model;
        if (seriesSnapshot != null) {
            // Rewind to the first frame
            serialFramesView.seekTo((long) (((VideoInfo) seriesSnapshot).getDurationUs() * 0.0f));
        }
        activity.binding.sfvAnimation.startPlayback();

        PreferenceStore store = AppState.AppStateHolder.INSTANCE.prefs;
        // The flag defaults to true and is written false as soon as it is read as true, so the tip
        // fades in only on that first read.
        boolean firstInHDRPreview = store.prefs.getBoolean("isFirstInHDRPreview", true);
        if (firstInHDRPreview) {
            store.putBoolean("isFirstInHDRPreview", false);
        }
        if (firstInHDRPreview) {
            // The tip fades to full opacity over 1500 ms.
            ViewAnimUtils.fadeTo(activity.binding.tipLayout, 1500L, 1.0f);
        }
    }
}
