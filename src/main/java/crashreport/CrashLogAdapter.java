/*
 * Shows a list of crash records in a RecyclerView, one row per record with its last crash time,
 * crash count, a resolved checkbox, a headline and a stack trace. The whole list is supplied
 * through setLogs, and each bind reads the record at that position and fills a reused holder.
 * Clicks on a row and on its checkbox go through two small listener classes. These reach the
 * adapter's shared action listener through the holder, and do nothing more than the checkbox
 * toggle when it is null.
 */
package crashreport;

import com.applovin.exoplayer2.l.b0_2;
import com.prilaren.crash.bean.CrashLog;
import com.risingcabbage.hd.camera.R;

import java.text.SimpleDateFormat;
import java.util.List;

public final class CrashLogAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<CrashLogAdapter.CrashViewHolder> {
    public List<CrashLog> logs;
    /**
     * The pattern gives month-day and hour:minute with no year, in the default locale and time
     * zone. lastCrashTime is formatted as epoch milliseconds.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Read at click time rather than at bind time, so setting it after the rows are bound still
     * takes effect.
     */
    public CrashActionListener listener;

    public final void setLogs(List<CrashLog> newLogs) {
        // The list is held by reference, not copied, and the full-change notice makes every
        // visible row rebind.
        logs = newLogs;
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public CrashLogAdapter.CrashViewHolder onCreateViewHolder(@androidx.annotation.NonNull android.view.ViewGroup parent, int viewType) {
        android.view.View view = b0_2.a(parent, R.layout.item_crash_log, parent, false);
        return new CrashViewHolder(view);
    }

    @Override
    public int getItemCount() {
        List<CrashLog> list = logs;
        // A null list counts as empty, so the adapter can be attached before any logs are set.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull CrashLogAdapter.CrashViewHolder holder, int position) {
        CrashLog log = logs.get(position);
        
        holder.timeView.setText(dateFormat.format(new java.util.Date(log.lastCrashTime)));
        holder.countView.setText(String.valueOf(log.crashCount));
        holder.resolveCheckBox.setChecked(log.resolved);


        String crashTypeDesc;
        String stackTraceContent;
        // Type 0 takes the headline and trace from the exception record. Any other type uses the
        // ANR record, with its activity as the headline. A missing record of the chosen kind gives
        // empty text instead of failing.
        if (log.type == 0) {
            com.prilaren.crash.bean.ExceptionLog exceptionLog = log.exception;
            crashTypeDesc = exceptionLog != null ? exceptionLog.exceptionClass : "";
            com.prilaren.crash.bean.ExceptionLog exceptionLog2 = log.exception;
            stackTraceContent = exceptionLog2 != null ? exceptionLog2.getStackTraceContent() : "";
        } else {
            com.prilaren.crash.bean.AnrLog anrLog = log.anr;
            crashTypeDesc = anrLog != null ? anrLog.activity : "";
            com.prilaren.crash.bean.AnrLog anrLog2 = log.anr;
            stackTraceContent = anrLog2 != null ? anrLog2.getStackTraceContent() : "";
        }
        
        holder.exceptionNameView.setText(crashTypeDesc);
        holder.exceptionTraceView.setText(stackTraceContent);


        // Flags are set on every bind because holders are reused. Clearing the strike-through bit
        // removes the resolved styling left by an earlier row.
        holder.exceptionNameView.setPaintFlags(log.resolved ? (holder.exceptionNameView.getPaintFlags() | 16) : (holder.exceptionNameView.getPaintFlags() & ~16));
        holder.exceptionTraceView.setPaintFlags(log.resolved ? (holder.exceptionTraceView.getPaintFlags() | 16) : (holder.exceptionTraceView.getPaintFlags() & ~16));

        // Fresh listeners are made on every bind, so a recycled holder never acts on the log it
        // showed before. The time, headline and container share one listener.
        ItemClickListener clickListener = new ItemClickListener(holder, position, log);
        holder.timeView.setOnClickListener(clickListener);
        holder.exceptionNameView.setOnClickListener(clickListener);
        holder.exceptionContainer.setOnClickListener(clickListener);
        
        holder.resolveCheckBox.setOnClickListener(new ResolveClickListener(holder, log, position));
    }

    public static interface CrashActionListener {
        public abstract void onLogClicked(CrashLog log);
        public abstract void onResolveToggled();
    }
    
    public final class CrashViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public android.widget.TextView countView;
        public android.widget.CheckBox resolveCheckBox;
        public android.widget.LinearLayout exceptionContainer;
        public android.widget.TextView exceptionNameView;
        public android.widget.TextView exceptionTraceView;
        public android.widget.TextView timeView;
        /**
         * Lets the listener classes reach the adapter's action listener from a holder.
         */
        public final CrashLogAdapter adapter = CrashLogAdapter.this;
        
        public CrashViewHolder(android.view.View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            countView = itemView.findViewById(R.id.tv_count);
            resolveCheckBox = itemView.findViewById(R.id.cb_resolve);
            exceptionNameView = itemView.findViewById(R.id.tv_exception_name);
            exceptionTraceView = itemView.findViewById(R.id.tv_exception_trace);
            exceptionContainer = itemView.findViewById(R.id.ll_exception_content);
        }
    }
}
