/*
 * Reports export progress to the activity as a whole percentage on the UI thread.
 */
package editvideo;

import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;

public final class ExportProgressRunnable implements Runnable {

    public final ExportProgressListener task;
    public final long progress;
    public final long totalDurationUs;

    public ExportProgressRunnable(ExportProgressListener task, long progress, long totalDurationUs) {
        this.task = task;
        this.progress = progress;
        this.totalDurationUs = totalDurationUs;
    }

    @Override
    public void run() {
        // Float division truncated to int: 2,500,000 of 10,000,000 µs gives 25.
        ExportVideoAndResultActivity.updateProgress(task.activity, (int) (progress * 100F / totalDurationUs));
    }
}
