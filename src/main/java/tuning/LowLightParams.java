package tuning;

/**
 * Low-light enhancement settings picked by LowLightEnhancer per scene class. mode 0 is a gentle
 * gamma lift, mode 2 a strong logarithmic lift; strength mixes the lift in; exposure is in stops;
 * shadows lifts the dark tones and highlights pulls the bright ones back.
 */
public final class LowLightParams {
    public final int mode;
    public final float strength, exposure, shadows, highlights;

    LowLightParams(Builder b) {
        mode = b.mode;
        strength = b.strength;
        exposure = b.exposure;
        shadows = b.shadows;
        highlights = b.highlights;
    }

    public static final class Builder {
        public int mode;
        public float strength = 0.5f, exposure, shadows, highlights;

        public LowLightParams build() {
            return new LowLightParams(this);
        }
    }
}
