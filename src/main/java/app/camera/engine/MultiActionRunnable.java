/*
 * Runs an action picked by kind. Kind 0 ends video recording on the given CameraConfig, but only
 * while its camera is non-null; every other kind does nothing.
 */
package app.camera.engine;

public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public MultiActionRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (((CameraConfig) this.payload).camera != null) {
                    CameraConfig.finishVideo((CameraConfig) this.payload, false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
