/*
 * Writes the current and total microseconds, plus the progress as a percentage, into the test
 * activity's logView.
 */
package app.export;

import android.widget.TextView;

import com.prilaren.vavcomposition.export.TestExportActivity.ExportProgressListener;

public final class ProgressUpdater implements Runnable {
    public final ExportProgressListener owner;
    public final long currentUs;
    public final long totalUs;

    public ProgressUpdater(ExportProgressListener exportProgressListener, long j, long j2) {
        this.owner = exportProgressListener;
        this.currentUs = j;
        this.totalUs = j2;
    }

    public final void run() {
        TextView textView = this.owner.activity.logView;
        long j = this.currentUs;
        long j2 = this.totalUs;
        StringBuilder sb = new StringBuilder();
        sb.append("curUs->");
        sb.append(j);
        sb.append(" totalUs->");
        sb.append(j2);
        sb.append("\nprogress->");
        // The percentage is computed in float: 1500000 of 6000000 gives 25.0. A totalUs of 0 gives
        // NaN when currentUs is 0 and Infinity when currentUs is positive.
        sb.append(((float) j) * 1.0f / ((float) j2) * 100.0f);
        sb.append("%");
        textView.setText(sb.toString());
    }
}
