/*
 * Converts done and total into a whole percentage and reports it to the export activity.
 */
package app.videoedit;

import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;

public final class ExportProgressTask implements Runnable {
    public final ExportListener listener;
    public final long done;
    public final long total;

    public ExportProgressTask(ExportListener listener, long done, long total) {
        this.listener = listener;
        this.done = done;
        this.total = total;
    }

    @Override
    public void run() {
        // 3,000,000 of 12,000,000 gives 25; a zero total makes the float division non-finite, so
        // the cast yields 0 or Integer.MAX_VALUE.
        int progress = (int) (done * 100f / total);
        ExportVideoAndResultActivity.setExportProgress(listener.activity, progress);
    }
}
