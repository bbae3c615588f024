/*
 * Opens the detail for one crash record when its row, title or time is tapped, by forwarding the
 * record to the adapter's listener.
 */
package crash.ui;

import android.view.View;

import com.prilaren.crash.bean.CrashLog;

public final class LogItemClickListener implements View.OnClickListener {
    public final CrashLogAdapter.CrashLogViewHolder holder;
    public final CrashLog crashLog;

    public LogItemClickListener(int position, CrashLogAdapter.CrashLogViewHolder holder, CrashLog crashLog) {
        this.holder = holder;
        this.crashLog = crashLog;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one set after binding still gets the click; with
        // none set, the tap does nothing.
        CrashLogAdapter.CrashLogListener listener = this.holder.adapter.listener;
        if (listener != null) {
            listener.onDetailClick(this.crashLog);
        }
    }
}
