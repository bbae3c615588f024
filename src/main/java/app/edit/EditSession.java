/*
 * Process-wide singleton that holds the shared objects of the current edit, so that classes such
 * as AdjustController can reach the op manager through INSTANCE.
 */
package app.edit;

import app.edit.op.OpManager;

import app.render.RenderState;

import album.MediaItem;

import app.egl.EglCore;

import app.media.metadata.MediaMetadata;

import com.prilaren.zendavo.edit.Editor;

public final class EditSession {
    public static final EditSession INSTANCE = new EditSession();

    public Editor editor;
    public RenderState renderer;

    public EglCore filterManager;
    public MediaMetadata colorManager;
    public MediaItem curveManager;
    public OpManager maskManager;
    public AdjustController editHelper;
    public float scale;
    public String currentKey;
}
