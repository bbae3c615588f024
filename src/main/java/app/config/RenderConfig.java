package app.config;

/** Render settings of the camera chain, one instance for the process. */
public final class RenderConfig {

    public static RenderConfig getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final RenderConfig INSTANCE = new RenderConfig();
    }
}
