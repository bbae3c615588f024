/*
 * Flips a crash record's resolved flag when its checkbox is tapped, then tells the adapter's
 * listener.
 */
package crash.ui;

import android.view.View;

import com.prilaren.crash.bean.CrashLog;

public final class ResolvedToggleListener
implements View.OnClickListener {
    public final CrashLogAdapter.CrashLogViewHolder holder;
    public final CrashLog crashLog;

    public ResolvedToggleListener(int position, CrashLogAdapter.CrashLogViewHolder holder, CrashLog crashLog) {
        this.holder = holder;
        this.crashLog = crashLog;
    }

    @Override
    public final void onClick(View view) {
        // Only the model changes here; the strike-through set in onBindViewHolder changes when the
        // row is bound again.
        this.crashLog.resolved ^= true;
        CrashLogAdapter.CrashLogListener listener = this.holder.adapter.listener;
        if (listener != null) {
            listener.onResolvedToggle();
        }
    }
}
