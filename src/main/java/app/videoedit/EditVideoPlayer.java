package app.videoedit;

import Q7.ChoiceFeature;
import app.egl.EglCore;

/**
 * Adds nothing to ChoiceFeature beyond passing the constructor arguments through.
 */
public final class EditVideoPlayer extends ChoiceFeature {
    public EditVideoPlayer(EglCore core, Listener l, ChoiceFeature.AudioSource a) {
        super(core, l, a);
    }
}
