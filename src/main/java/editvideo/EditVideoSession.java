/*
 * A process-wide singleton holding the current edit session's clip, project, render state, op
 * manager and state objects. AdjustSeekbarListener pushes its undo steps to renderController.
 */
package editvideo;

import com.prilaren.zendavo.App;

import app.media2.MediaItem;
import app.media.metadata.MediaMetadata;
import app.edit.op.OpManager;
import app.render.RenderState;

/**
 * Stores the states of the current video edit session.
 */
public final class EditVideoSession {

    public static final EditVideoSession INSTANCE = new EditVideoSession();

    public String cacheFileName;
    public MediaMetadata clip;
    public MediaItem project;
    public RenderState source;
    public OpManager renderController;
    public EditSettingsState settings;
    public EditAdjustState adjustState;

    /**
     * Appends editVideo/ to the app's external cache directory, ending in a slash so file names
     * can be added directly.
     */
    public final String getEditVideoCacheDir() {
        return App.appContext.getExternalCacheDir() + "/editVideo/";
    }
}
