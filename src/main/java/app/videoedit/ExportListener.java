/*
 * Receives export progress and completion. setTimeRange posts a progress update to the UI thread.
 * render marks the export finished and releases the encoder for any result code; only code 1000
 * goes on to save the video to the gallery, request its metadata, and post an ExportSuccessTask on
 * the UI thread.
 */
package app.videoedit;

import android.text.TextUtils;

import app.camera.support.FileUtil;
import app.export.ExportCallback;
import app.export.ExportStage;
import app.media.metadata.MediaMetadataManager;
import editvideo.ExportProgressListener;
import media.metadata.MediaType;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.vavcomposition.utils.file.FileLocation;

import java.io.File;

public final class ExportListener implements ExportStage {
    public final ExportVideoAndResultActivity activity;
    public final String path;

    public ExportListener(ExportVideoAndResultActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void setTimeRange(long leftUs, long rightUs) {
        // leftUs is passed as the done amount and rightUs as the total.
        ExportProgressTask task = new ExportProgressTask(this, leftUs, rightUs);
        activity.runOnUiThread(task);
    }

    @Override
    public void render(ExportConfig config, ExportCallback callback) {
        activity.exportFinished = true;
        activity.encoder.release();
        activity.encoder = null;

        final int code = callback.code;
        if (code == 1000) {
            if (!TextUtils.isEmpty(path)) {
                final File file = new File(path);
                FileUtil.ensureFileExists(file);
            }
            // Takes the text after the last slash: "/sdcard/DCIM/a.mp4" gives "a.mp4", and a path
            // with no slash is kept whole, since -1 + 1 is 0.
            final String name = path.substring(path.lastIndexOf("/") + 1);
            FileUtil.saveVideoToGallery(activity, config.destPath, null, name);

            final MediaMetadataManager metadataManager = MediaMetadataManager.SingletonHolder.INSTANCE;
            metadataManager.getMetadata(MediaType.VIDEO, new FileLocation(path, 0), true);

            activity.runOnUiThread(new ExportSuccessTask(new ExportProgressListener(activity, path), path, config));
        }
    }
}
