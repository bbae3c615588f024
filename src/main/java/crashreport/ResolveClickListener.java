/*
 * Checkbox handler that flips the captured log's resolved flag, then notifies the adapter's action
 * listener, if set, without saying which log changed. Nothing here rebinds the row, so the
 * strike-through styling updates at the next bind.
 */
package crashreport;

import com.prilaren.crash.bean.CrashLog;

public final class ResolveClickListener implements android.view.View.OnClickListener {
    public final CrashLogAdapter.CrashViewHolder holder;
    public final CrashLog log;
    public final int position;

    @Override
    public final void onClick(android.view.View view) {
        log.resolved = !log.resolved;

        CrashLogAdapter.CrashActionListener listener = holder.adapter.listener;
        if (listener != null) {
            listener.onResolveToggled();
        }
    }

    public ResolveClickListener(CrashLogAdapter.CrashViewHolder holder, CrashLog log, int position) {
        this.holder = holder;
        this.log = log;
        this.position = position;
    }
}
