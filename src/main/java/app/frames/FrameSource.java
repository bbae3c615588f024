package app.frames;

import anim.FrameAnimation;

/** The intro animation the HDR and low-light previews play over a fresh result. */
public final class FrameSource extends FrameAnimation {
    public FrameSource() {
        super("preview_intro");
    }
}
