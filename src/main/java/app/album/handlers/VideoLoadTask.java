/*
 * Loads video metadata for a path through MediaMetadataManager, then posts VideoLoadedTask to the
 * main thread with a flag that marks a first load. The only constructor sets hardwareDecode to
 * false.
 */
package app.album.handlers;

import app.analytics.ThreadUtils;

import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.vavcomposition.utils.file.FileLocation;

import media.metadata.MediaType;
import app.media.metadata.MediaMetadataManager;

public final class VideoLoadTask implements Runnable {
    public final String path;
    public final VideoPreviewViewNew view;
    public final boolean hardwareDecode;

    @Override
    public void run() {
        final VideoPreviewViewNew view = this.view;
        final String path = this.path;
        final boolean hardwareDecode = this.hardwareDecode;
        // This must be read before the next line overwrites mediaMetadata, or every load would
        // look like a repeat.
        final boolean firstLoad = view.mediaMetadata == null;
        // The result may be null; VideoLoadedTask then shows a zero duration.
        view.mediaMetadata = MediaMetadataManager.SingletonHolder.INSTANCE.getMetadata(MediaType.VIDEO, new FileLocation(path, 0), hardwareDecode);
        ThreadUtils.postOnMain(new VideoLoadedTask(view, firstLoad));
    }

    public VideoLoadTask(final VideoPreviewViewNew view, final String s) {
        super();
        this.hardwareDecode = false;
        this.view = view;
        this.path = s;
    }
}
