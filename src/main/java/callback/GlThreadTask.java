package callback;

import app.egl.GlThread;

/**
 * Merged GL thread tasks, picked by kind: 7 is the last task of a GlThread and frees its
 * offscreen surface and EGL context; 8 is the last task of the preview's egl.RenderThread.
 */
public final class GlThreadTask implements Runnable {
    public final Object target;
    public final int kind;

    public GlThreadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                GlThread glThread = (GlThread) target;
                glThread.eglCore.makeNothingCurrent();
                glThread.eglCore.releaseSurface(glThread.dummySurface);
                glThread.eglCore.release();
                break;
            }
            case 8: {
                egl.GlCore glCore = ((egl.RenderThread) target).glCore;
                if (glCore != null) glCore.release();
                break;
            }
        }
    }
}
