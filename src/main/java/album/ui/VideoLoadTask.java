/*
 * Loads video metadata for a path into the preview off the main thread, then posts a
 * VideoPreviewUpdateTask to the main thread, passing whether this was the preview's first load.
 */
package album.ui;

import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.vavcomposition.utils.file.FileLocation;

import app.camera.support.ThreadUtil;
import app.media.metadata.MediaMetadataManager;
import media.metadata.MediaType;

public final class VideoLoadTask implements Runnable {
    public final VideoPreviewViewNew preview;
    public final String path;

    public VideoLoadTask(VideoPreviewViewNew preview, String path) {
        this.preview = preview;
        this.path = path;
    }

    @Override
    public final void run() {
        // Has to be read before the assignment below overwrites videoSource.
        boolean firstLoad = preview.videoSource == null;
        preview.videoSource = MediaMetadataManager.SingletonHolder.INSTANCE.getMetadata(MediaType.VIDEO,
                new FileLocation(path, 0), false);
        ThreadUtil.runOnMainThread(new VideoPreviewUpdateTask(preview, firstLoad));
    }
}
