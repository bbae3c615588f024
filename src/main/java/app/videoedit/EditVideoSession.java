/*
 * Keeps one shared instance holding the current video edit's render queue, source, trim range,
 * render args, state and export record.
 */
package app.videoedit;

import app.edit.OpManager;
import app.media.metadata.MediaMetadata;
import app.media2.MediaItem;
import app.render2.RenderArgs;

public final class EditVideoSession {

    public static final EditVideoSession INSTANCE = new EditVideoSession();

    public OpManager renderQueue;
    public MediaItem exportRecord;
    public String path;
    public EditVideoTrimState trimRange;

    public RenderArgs editParams;
    public MediaMetadata source;
    public EditVideoState state;
}
