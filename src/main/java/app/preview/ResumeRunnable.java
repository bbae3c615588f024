/*
 * Starts the next loop pass once the interval has passed. Under lock, if loops remain, it calls
 * startLoop from loopStart to endPosition with the remaining count, the interval and the audio
 * flag.
 */
package app.preview;

public final class ResumeRunnable implements Runnable {
    public final PreviewController controller;
    public final boolean notifyFlag;

    public ResumeRunnable(PreviewController controller, boolean notifyFlag) {
        this.controller = controller;
        this.notifyFlag = notifyFlag;
    }

    @Override
    public void run() {
        PreviewController c = controller;
        boolean notify = notifyFlag;

        synchronized (c.lock) {
            if (c.loopCount >= 1) {
                c.startLoop(c.loopStart, c.endPosition, c.loopCount, c.loopInterval, c.loopStart,
                        notify);
            }
        }
    }
}
