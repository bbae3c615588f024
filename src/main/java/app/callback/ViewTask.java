package app.callback;

import app.preview.PreviewController;

/**
 * Merged view and GL tasks, picked by kind: 7 runs on the preview's GL thread after its window
 * surface is released and makes the offscreen surface current again.
 */
public final class ViewTask implements Runnable {
    public final Object target;
    public final int kind;

    public ViewTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                PreviewController c = (PreviewController) target;
                c.glEnv.makeCurrent(c.dummySurface);
                break;
            }
        }
    }
}
