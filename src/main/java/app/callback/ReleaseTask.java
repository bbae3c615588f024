package app.callback;

import java.util.concurrent.CountDownLatch;

import app.preview.PreviewController;

/**
 * Merged release tasks, picked by kind: 2 releases a preview's renderer on its GL thread, then
 * counts down the release latch when there is one.
 */
public final class ReleaseTask implements Runnable {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ReleaseTask(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                PreviewController c = (PreviewController) target;
                try {
                    c.renderer.release();
                } finally {
                    CountDownLatch latch = ((CountDownLatch[]) extra)[0];
                    if (latch != null) {
                        latch.countDown();
                    }
                }
                break;
            }
        }
    }
}
