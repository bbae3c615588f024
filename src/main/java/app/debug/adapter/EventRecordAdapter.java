/*
 * Shows recorded events in a RecyclerView, one row per record with its event text and the time it
 * was recorded. records is assigned from outside and nothing here calls a notify method, so the
 * caller must refresh after replacing it; a null list shows as empty.
 */
package app.debug.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.googleanalysis.debug.bean.EventRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.R;

public class EventRecordAdapter extends RecyclerView.Adapter<EventRecordAdapter.RecordHolder>{
    public List<EventRecord> records;
    /**
     * The pattern gives hours, minutes and seconds with a trailing space, using the device's
     * default locale and time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss ");

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event_record, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        EventRecord record = records.get(position);
        holder.eventText.setText(record.event);
        // recordTime is read as epoch milliseconds and shown as local time of day only, so records
        // from different days can show the same time.
        holder.timeText.setText(dateFormat.format(new Date(record.recordTime)));
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    public class RecordHolder extends RecyclerView.ViewHolder{

        public TextView eventText,timeText;
        public RecordHolder(View itemView) {
            super(itemView);
            eventText = itemView.findViewById(R.id.tv_event);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
