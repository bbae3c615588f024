package videoexport;

import java.util.concurrent.CountDownLatch;

import app.preview.PreviewController;

/**
 * Merged executor tasks, picked by kind: 1 is the last task on a preview's audio executor and
 * frees its audio track and audio source, then counts down the release latch when there is one.
 */
public final class ExecutorTask implements Runnable {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ExecutorTask(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PreviewController controller = (PreviewController) target;
                try {
                    if (controller.audioTrack != null) {
                        controller.audioTrack.release();
                        controller.audioTrack = null;
                    }
                    if (controller.audioSource != null) {
                        controller.audioSource.release();
                    }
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
