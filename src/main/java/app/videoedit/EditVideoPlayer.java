package app.videoedit;

import app.preview.PreviewController;
import app.egl.EglCore;

/**
 * Adds nothing to PreviewController beyond passing the constructor arguments through.
 */
public final class EditVideoPlayer extends PreviewController {
    public EditVideoPlayer(EglCore core, Listener l, PreviewController.AudioSource a) {
        super(core, l, a);
    }
}
