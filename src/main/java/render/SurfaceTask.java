package render;

import app.preview.PreviewController;

/**
 * Merged surface tasks, picked by kind: 1 redraws the current position once a new preview
 * surface is set.
 */
public final class SurfaceTask implements Runnable {
    public final Object target;
    public final long time;
    public final int kind;

    public SurfaceTask(Object target, long time, int kind) {
        this.target = target;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PreviewController controller = (PreviewController) target;
                controller.requestRender(controller.currentPosition, false, true, null);
                break;
            }
        }
    }
}
