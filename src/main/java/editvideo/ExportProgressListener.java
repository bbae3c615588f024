/*
 * Bridges export callbacks to the result activity. Progress is forwarded to the UI thread. On
 * finish, the activity's export callback is destroyed. For a completed export, the file is also
 * saved to the gallery, its metadata loaded and a success task posted.
 */
package editvideo;

import android.text.TextUtils;

import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.vavcomposition.utils.file.FileLocation;

import app.videoedit.ExportSuccessTask;
import app.media2.EndCause;
import app.media2.ExportListener;
import media.metadata.MediaType;
import app.media.metadata.MediaMetadataManager;
import app.camera.support.FileUtil;

import java.io.File;

public final class ExportProgressListener implements ExportListener {
    public final ExportVideoAndResultActivity activity;
    public final String outputPath;

    public ExportProgressListener(ExportVideoAndResultActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(long progress, long totalDurationUs) {
        activity.runOnUiThread(new ExportProgressRunnable(this, progress, totalDurationUs));
    }

    @Override
    public void onFinished(ExportConfig source, EndCause cause) {
        // These steps run for every end cause, so the export callback is torn down after a failure
        // too.
        activity.exportFinished = true;
        activity.exportCallback.destroy();
        activity.exportCallback = null;
        // 1000 marks a completed export
        if (cause.errCode == 1000) {
            if (!TextUtils.isEmpty(outputPath)) {
                FileUtil.ensureFileExists(new File(outputPath));
            }
            // The file name is the text after the last slash; a path with no slash yields the
            // whole string, because lastIndexOf returns -1.
            String name = outputPath.substring(outputPath.lastIndexOf("/") + 1);
            // The gallery copy uses the config's destPath, while the name and the metadata lookup
            // come from outputPath.
            FileUtil.saveVideoToGallery(activity, source.destPath, null, name);
            MediaMetadataManager.SingletonHolder.INSTANCE.getMetadata(MediaType.VIDEO, new FileLocation(outputPath, 0), true);
            activity.runOnUiThread(new ExportSuccessTask(this, outputPath, source));
        }
    }
}
