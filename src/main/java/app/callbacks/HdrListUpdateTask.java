/*
 * Rebuilds the HDR preview's list of finished modes and hands their image paths to the preview
 * pager. It walks CameraSettings.sizeModes in order and keeps each mode whose resultPaths entry is
 * non-empty. It then refreshes the mode list and posts a PreviewPageTask on the pager view, with a
 * UiThreadPostTask for the given index.
 */
package app.callbacks;

import android.text.TextUtils;

import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.view.HDRPreviewView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import app.camera.listener.PreviewPageTask;
import app.billing.CameraSettings;
import app.dialog.HdrItemView;

public final class HdrListUpdateTask implements Runnable {
    public final HDRPreviewActivity activity;
    public final HdrItemView state;
    public final int index;

    @Override
    public final void run() {
        HDRPreviewActivity activity = this.activity;
        HdrItemView state = this.state;
        int index = this.index;
        LinkedHashMap map = HDRPreviewActivity.previewCache;
        Objects.requireNonNull(activity);
        // A cancelled state stops the update before any list is cleared.
        if (state.cancelled) {
            return;
        }
        // resultModes and filePaths are filled in step, so position i in one matches position i in
        // the other.
        activity.resultModes.clear();
        ArrayList<String> filePaths = new ArrayList<>();
        for (int mode : CameraSettings.sizeModes) {
            String path = (String) activity.resultPaths.get(mode);
            if (!TextUtils.isEmpty(path)) {
                activity.resultModes.add(Integer.valueOf(mode));
                filePaths.add(path);
            }
        }
        activity.refreshModeList();
        HDRPreviewView pagerView = activity.binding.previewView;
        UiThreadPostTask pageCallback = new UiThreadPostTask(activity, index);
        // paths is set at once, while the page change runs later from the view's message queue.
        pagerView.paths = filePaths;
        pagerView.post(new PreviewPageTask(pagerView, filePaths, pageCallback, 0));
    }

    public HdrListUpdateTask(HDRPreviewActivity activity, HdrItemView state, int index) {
        this.activity = activity;
        this.state = state;
        this.index = index;
    }
}
