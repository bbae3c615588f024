/*
 * Produces the HDR image for one filter index, then posts a LoadFilterTask to the UI thread. If
 * resultPaths already holds a non-empty path for the index, the effect is skipped. Otherwise it
 * decodes the source if needed, applies HdrEffect, saves the result beside the original and
 * records the new path. The state's cancelled flag is checked between the slow steps.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.prilaren.zendavo.activity.HDRPreviewActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Objects;

import app.analytics.Analytics;
import gd.HdrEffect;
import app.billing.CameraSettings;
import k.ChipNameFormatter;
import app.dialog.HdrItemView;
import app.camera.support.BitmapUtils;

public final class HdrProcessTask implements Runnable {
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
        if (state.cancelled) {
            return;
        }
        CharSequence nowPath = (CharSequence) activity.resultPaths.get(index);
        if (TextUtils.isEmpty(nowPath)) {
            File file = new File(activity.imagePath);
            String filename = file.getName();
            // The extension is everything after the first dot of the file name, so IMG.1.jpg gives
            // 1.jpg. A name with no dot gives the whole name, because indexOf returns -1.
            String extension = filename.substring(filename.indexOf(".") + 1);
            // String.replace swaps every occurrence of the dot-and-extension text in the path for
            // an underscore, the filter name and the extension, so each index gets its own output
            // file.
            String newPath = activity.imagePath.replace(ChipNameFormatter.concat(".", extension), "_" + CameraSettings.getFilterName(index) + "." + extension);
            // The decoded source is cached on the activity and shared across indexes. It is
            // decoded again only when BitmapUtils reports it unusable.
            if (!BitmapUtils.isUsable(activity.sourceBitmap)) {
                activity.sourceBitmap = BitmapFactory.decodeFile(activity.imagePath);
            }
            if (state.cancelled) {
                return;
            }
            Bitmap bitmap1 = HdrEffect.apply(activity.sourceBitmap, false, index);
            // If cancelled during the effect, the new bitmap is recycled, and nothing is saved or
            // recorded.
            if (state.cancelled) {
                BitmapUtils.recycleSafely(bitmap1);
                return;
            }
            BitmapUtils.saveToFile(bitmap1, newPath);
            BitmapUtils.recycleSafely(bitmap1);
            // Recording the path only after saving lets a later run for the same index skip the
            // work.
            activity.resultPaths.put(index, newPath);
            Analytics.logEvent("HDR_单次流程_点击处理其他模式_处理完成", "1.5");
        }
        // Runs whether the path was just made or already cached, so the UI load happens in both
        // cases.
        activity.runOnUiThread(new LoadFilterTask(activity, state, index));
    }

    public HdrProcessTask(HDRPreviewActivity activity, HdrItemView state, int index) {
        this.activity = activity;
        this.state = state;
        this.index = index;
    }
}
