/*
 * Shows a list of recorded events, each row with the event name and the time it was recorded. Rows
 * are bound straight from the records list, with no click handling.
 */
package app.version;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.l.b0_2;
import com.prilaren.googleanalysis.debug.bean.EventRecord;
import com.risingcabbage.hd.camera.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class EventRecordAdapter extends RecyclerView.Adapter {
    
    public List<EventRecord> records;
    /**
     * Formats in the device's default time zone and adds a trailing space. One shared instance is
     * reused for every row.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss ");
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = b0_2.a(parent, R.layout.item_event_record, parent, false);
        return new EventRecordHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventRecordHolder eventRecordHolder = (EventRecordHolder) holder;
        EventRecord record = records.get(position);
        eventRecordHolder.eventText.setText(record.event);
        // recordTime is read as milliseconds since the epoch, as Date(long) expects.
        eventRecordHolder.timeText.setText(timeFormat.format(new Date(record.recordTime)));
    }
    
    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return records != null ? records.size() : 0;
    }
    
    public final class EventRecordHolder extends RecyclerView.ViewHolder {
        
        public TextView eventText;
        public TextView timeText;
        
        public EventRecordHolder(View itemView) {
            super(itemView);
            this.eventText = itemView.findViewById(R.id.tv_event);
            this.timeText = itemView.findViewById(R.id.tv_time);
        }
    }
    
}
