/*
 * Binds a list of crash records to RecyclerView rows that show the last crash time, the crash
 * count, a resolved checkbox, a title and a stack trace. Each bind chooses the exception or ANR
 * fields by the record's type and strikes through resolved rows. It also attaches fresh click
 * listeners that carry the record. Those listeners reach the shared CrashLogListener at click time
 * through the view holder's adapter reference. Logs and listener are plain fields, so after
 * replacing logs the caller must notify the adapter for RecyclerView to redraw.
 */
package crash.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.crash.bean.AnrLog;
import com.prilaren.crash.bean.CrashLog;
import com.prilaren.crash.bean.ExceptionLog;
import com.prilaren.zendavo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.layout.ViewInflater;

public final class CrashLogAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case the list shows no rows.
     */
    public List<CrashLog> logs;
    public CrashLogListener listener;
    /**
     * Formats lastCrashTime, read as epoch milliseconds, as month-day and 24-hour time in the
     * default locale and time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public final int getItemCount() {
        List<CrashLog> list = this.logs;
        return list != null ? list.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CrashLogViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_crash_log, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CrashLogViewHolder crashLogViewHolder = (CrashLogViewHolder) viewHolder;
        // Relies on logs being non-null, which holds because getItemCount reports zero rows
        // otherwise.
        CrashLog crashLog = this.logs.get(position);
        String string2 = crashLogViewHolder.adapter.dateFormat.format(new Date(crashLog.lastCrashTime));
        TextView timeView = crashLogViewHolder.timeView;
        timeView.setText(string2);
        crashLogViewHolder.countView.setText(String.valueOf(crashLog.crashCount));
        CheckBox resolvedBox = crashLogViewHolder.resolvedBox;
        resolvedBox.setChecked(crashLog.resolved);
        TextView titleView = crashLogViewHolder.titleView;
        TextView detailView = crashLogViewHolder.detailView;
        // Type 0 is read as an exception record and any other value uses the ANR fields. A missing
        // sub-record sets both texts to empty so a recycled row shows nothing stale.
        if (crashLog.type == 0) {
            ExceptionLog exception = crashLog.exception;
            titleView.setText(exception != null ? exception.exceptionClass : "");
            ExceptionLog exceptionLog = crashLog.exception;
            detailView.setText(exceptionLog != null ? exceptionLog.getStackTraceContent() : "");
        } else {
            AnrLog anr = crashLog.anr;
            titleView.setText(anr != null ? anr.activity : "");
            AnrLog anrLog = crashLog.anr;
            detailView.setText(anrLog != null ? anrLog.getStackTraceContent() : "");
        }
        // 16 is the strike-through paint flag for resolved entries
        titleView.setPaintFlags(crashLog.resolved ? (titleView.getPaintFlags() | 16) : (titleView.getPaintFlags() & ~16));
        // Both flags are set or cleared on every bind, because a recycled view keeps whatever
        // paint flags its previous row left.
        detailView.setPaintFlags(crashLog.resolved ? (detailView.getPaintFlags() | 16) : (detailView.getPaintFlags() & ~16));
        // New listeners on each bind capture this row's record, so a click on a recycled view acts
        // on the record it now shows.
        LogItemClickListener clickListener = new LogItemClickListener(position, crashLogViewHolder, crashLog);
        timeView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        crashLogViewHolder.containerView.setOnClickListener(clickListener);
        // The checkbox gets its own listener, so tapping it toggles resolved instead of opening
        // the detail.
        resolvedBox.setOnClickListener(new ResolvedToggleListener(position, crashLogViewHolder, crashLog));
    }

    public interface CrashLogListener {
        void onDetailClick(CrashLog log);

        void onResolvedToggle();
    }

    public final class CrashLogViewHolder
    extends RecyclerView.ViewHolder {
        /**
         * The captured outer adapter lets both click listeners find the current CrashLogListener.
         */
        public final CrashLogAdapter adapter = CrashLogAdapter.this;
        public final TextView timeView;
        public final TextView countView;
        public final CheckBox resolvedBox;
        public final TextView titleView;
        public final TextView detailView;
        public final LinearLayout containerView;

        public CrashLogViewHolder(View view) {
            super(view);
            this.timeView = (TextView)view.findViewById(R.id.tv_time);
            this.countView = (TextView)view.findViewById(R.id.tv_count);
            this.resolvedBox = (CheckBox)view.findViewById(R.id.cb_resolved);
            this.titleView = (TextView)view.findViewById(R.id.tv_title);
            this.detailView = (TextView)view.findViewById(R.id.tv_detail);
            this.containerView = (LinearLayout)view.findViewById(R.id.ll_container);
        }
    }
}
