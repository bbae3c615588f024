package report;

import timer.CameraTimer;

/**
 * Posted to the main thread: shows a notice on the camera timer's toast view, e.g. that a short
 * video stopped before its set length. kind tells the posting place apart.
 */
public final class DelayedReportTask implements Runnable {
    public final CameraTimer timer;
    public final String text;
    public final int kind;

    public DelayedReportTask(CameraTimer timer, String text, int kind) {
        this.timer = timer;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        timer.toastView.showMessage(text);
    }
}
