/*
 * Rebuilds the HDR preview pages from pathMap on the UI thread and starts loading them, unless the
 * progress page is already shown. Each fps mode index with a non-empty cached path is added to the
 * activity's indexList, in fps mode order, and its path goes into a new list. Because both lists
 * grow together, position n in indexList names the mode of page n.
 */
package app.clicks;

import android.text.TextUtils;

import app.billing.BackgroundTask;
import app.billing.CameraSettings;
import app.dialog.ProgressLoadingDialog;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.view.HDRPreviewView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class HdrPageListTask implements Runnable {
    public final HDRPreviewActivity activity;
    public final ProgressLoadingDialog page;
    public final int index;

    public HdrPageListTask(HDRPreviewActivity activity, ProgressLoadingDialog page, int index) {
        this.activity = activity;
        this.page = page;
        this.index = index;
    }

    @Override
    public final void run() {
        LinkedHashMap map = HDRPreviewActivity.MODE_MAP;
        HDRPreviewActivity activity = this.activity;
        ProgressLoadingDialog page = this.page;
        int index = this.index;
        if (page.shown) return;

        activity.indexList.clear();
        ArrayList imagePaths = new ArrayList<>();
        for (int idx : CameraSettings.fpsModes) {
            String path = activity.pathMap.get(idx);
            if (!TextUtils.isEmpty(path)) {
                activity.indexList.add(Integer.valueOf(idx));
                imagePaths.add(path);
            }
        }

        activity.refreshIndicators();
        HDRPreviewView preview = activity.binding.hdrPreviewView;
        HdrPostTask callback = new HdrPostTask(activity, index);
        preview.pagePaths = imagePaths;
        // Loading is posted to the view as a BackgroundTask with code 1, with HdrPostTask passed
        // along as its callback.
        preview.post(new BackgroundTask(1, imagePaths, preview, callback));
    }
}
