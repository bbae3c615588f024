package effect;

import app.gl.ColorFrameBuffer;

/**
 * Marks a buffer an effect pass reads or writes. The pass sets status to 2 when it failed.
 */
public final class EffectGuard {
    public final ColorFrameBuffer target;
    public int status;

    private EffectGuard(ColorFrameBuffer target) {
        this.target = target;
    }

    public static EffectGuard begin(ColorFrameBuffer target) {
        return new EffectGuard(target);
    }
}
