/*
 * Click handler for a crash row: on click it looks up the adapter's action listener through the
 * holder and, when one is set, passes it the log captured at bind time.
 */
package crashreport;

import com.prilaren.crash.bean.CrashLog;

public final class ItemClickListener implements android.view.View.OnClickListener {
    public final CrashLogAdapter.CrashViewHolder holder;
    public final int position;
    public final CrashLog log;

    @Override
    public final void onClick(android.view.View view) {
        CrashLogAdapter.CrashActionListener listener = holder.adapter.listener;
        if (listener != null) {
            listener.onLogClicked(log);
        }
    }


    public ItemClickListener(CrashLogAdapter.CrashViewHolder holder, int position, CrashLog log) {
        this.holder = holder;
        this.position = position;
        this.log = log;
    }
}
