/*
 * Produces the HDR image for one mode index in the background when no path is cached for it, then
 * hands off to HdrStartTask on the UI thread. When the activity's previewBitmap is unusable, it
 * decodes the original into it. It then runs HdrProcessor, saves the result beside the original
 * and records the path in pathMap. page.shown is checked before and after each long step; once it
 * is set, the task stops, recycling any bitmap it made, and posts nothing.
 */
package app.clicks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.camera.support.BitmapUtils;
import app.dialog.ProgressLoadingDialog;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import hdr.HdrProcessor;

import java.io.File;
import java.util.LinkedHashMap;

public final class HdrCacheTask implements Runnable {
    public final HDRPreviewActivity activity;
    public final ProgressLoadingDialog page;
    public final int index;

    public HdrCacheTask(HDRPreviewActivity activity, ProgressLoadingDialog page, int index) {
        this.activity = activity;
        this.page = page;
        this.index = index;
    }

    @Override
    public final void run() {
        LinkedHashMap map = HDRPreviewActivity.MODE_MAP;
        HDRPreviewActivity activity = this.activity;
        ProgressLoadingDialog page = this.page;
        if (page.shown) return;

        int index = this.index;
        LinkedHashMap pathMap = activity.pathMap;
        // A non-empty cached path skips processing and goes straight to the hand-off.
        if (TextUtils.isEmpty((CharSequence) pathMap.get(index))) {
            String fileName = new File(activity.oriPath).getName();
            // The suffix is everything after the first dot of the file name: for a.jpg it is jpg,
            // so the output becomes a_ plus the filter name plus .jpg in the same folder.
            String suffix = fileName.substring(fileName.indexOf(".") + 1);
            // Same path as the original, with the mode name inserted before the extension
            String outputPath = activity.oriPath.replace("." + suffix,
                    "_" + CameraSettings.getFilterName(index) + "." + suffix);
            if (!BitmapUtils.isUsable(activity.previewBitmap)) {
                activity.previewBitmap = BitmapFactory.decodeFile(activity.oriPath);
            }
            if (page.shown) return;

            Bitmap srcBitmap = activity.previewBitmap;
            Bitmap hdrBitmap = HdrProcessor.process(srcBitmap, false, index);
            if (page.shown) {
                BitmapUtils.recycleSafely(hdrBitmap);
                return;
            }
            BitmapUtils.saveToFile(hdrBitmap, outputPath);
            BitmapUtils.recycleSafely(hdrBitmap);
            activity.pathMap.put(index, outputPath);

            Analytics.logEvent("HDR_单次流程_点击处理其他模式_处理完成", "1.5");
        }

        activity.runOnUiThread(new HdrStartTask(activity, page, index));
    }
}
