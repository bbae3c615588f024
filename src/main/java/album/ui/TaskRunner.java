/*
 * Wraps several unrelated actions in one Runnable so each can be posted to a thread or view queue.
 * Case 0 marks a preview as playing and fires its pending transition callback once; case 1
 * restarts a controller's loop from its stored fields; case 2 presents a frame on the loader's EGL
 * surface; the default prepares a shared edit-video session from the activity's chosen media and
 * then posts UI task 8.
 */
package album.ui;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.vavcomposition.utils.file.FileLocation;

import java.util.Date;

import app.camera.support.FileUtil;
import app.preview.PreviewController;
import edit.adjust.TextureLoader;
import app.media.metadata.MediaMetadataManager;
import media.metadata.MediaType;
import app.media2.MediaItem;
import app.task.UiActionTask;
import app.videoedit.EditVideoSession;
import app.videoedit.EditVideoTrimState;
import camera.gesture.ResultCallback;

/**
 * Dispatches on kind: 0 expects a VideoPreviewViewNew, 1 a PreviewController, 2 a TextureLoader, and
 * any other value an EditVideoActivity. A mismatched payload throws ClassCastException.
 */
public final class TaskRunner implements Runnable {

    public final int kind;
    public final Object payload;

    public TaskRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                VideoPreviewViewNew previewView = (VideoPreviewViewNew) payload;
                // Set before the callback runs, so the callback already sees the preview as
                // playing.
                previewView.playing = true;
                ResultCallback<Boolean> callback = previewView.transitionCallback;
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                    // Cleared after the call so a later run cannot fire the same callback again.
                    previewView.transitionCallback = null;
                }
                return;
            }
            case 1: {
                PreviewController controller = (PreviewController) payload;
                // The lock keeps the loop fields consistent while they are read. A count below 1
                // skips the next pass.
                synchronized (controller.lock) {
                    if (controller.loopCount >= 1) {
                        // The stored start, end, count and interval are passed back in, all read
                        // under the same lock.
                        controller.startLoop(controller.loopStart, controller.endPosition, controller.loopCount, controller.loopInterval, controller.loopStart, false);
                    }
                }
                return;
            }
            case 2: {
                TextureLoader loader = (TextureLoader) payload;
                // The order matters: make the context current on the surface, then swap buffers.
                loader.renderer.makeCurrent(loader.eglSurface);
                loader.renderer.swapBuffers(loader.eglSurface);
                return;
            }
            default: {
                EditVideoActivity activity = (EditVideoActivity) payload;
                // The session is prepared only once. When mediaInfo is already set, only the UI
                // task below is posted.
                if (activity.mediaInfo == null) {
                    EditVideoSession session = EditVideoSession.INSTANCE;
                    MediaItem item = activity.fileBean;
                    session.exportRecord = item;
                    // The working copy goes in an editVideo folder under the external cache
                    // directory, named from the current time.
                    String dir = App.appContext.getExternalCacheDir()
                            + "/editVideo/";
                    String path = dir + GalleryLookup.formatTime(new Date()) + ".mp4";
                    session.path = path;
                    // The file is copied before metadata is read, so the session's source
                    // describes the copy at session.path.
                    FileUtil.copyFile(item.path, path);
                    session.source = MediaMetadataManager.SingletonHolder.INSTANCE.getMetadata(MediaType.VIDEO,
                            new FileLocation(session.path, 0), false);
                    EditVideoTrimState trimState = session.trimRange;
                    // item.duration is scaled by 1000 into the trim state's units, e.g. 5000
                    // becomes 5,000,000.
                    trimState.duration = item.duration * 1000L;
                    // The trim range spans the whole clip, from 0 to the full duration, with the
                    // enabled flag off.
                    trimState.leftTime = 0L;
                    trimState.rightTime = trimState.duration;
                    trimState.enabled = false;
                    session.state.setPosition(0L);
                    // Setting mediaInfo is what makes later runs skip the preparation above.
                    activity.mediaInfo = session.source;
                }
                // View.post runs the UI task on the main thread, after the preparation above.
                activity.binding.root.post(new UiActionTask(8, activity));
            }
        }
    }
}
