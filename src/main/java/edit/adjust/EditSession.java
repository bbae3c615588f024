/*
 * One shared, mutable holder for the current edit's objects, reached through INSTANCE. Its public
 * fields have no locking, so callers must agree on which thread uses them.
 */
package edit.adjust;

import app.edit.OpManager;
import app.media.metadata.MediaMetadata;
import app.media2.MediaItem;
import app.render2.RenderArgs;
import app.egl.EglCore;

public final class EditSession {

    public String path;

    public MediaMetadata pipeline;

    public TextureLoader loader;
    public EglCore renderer;
    public RenderArgs task;
    public float zoom;
    public MediaItem layer;
    public AdjustSession controller;
    public OpManager timeline;

    public static final EditSession INSTANCE = new EditSession();
}
