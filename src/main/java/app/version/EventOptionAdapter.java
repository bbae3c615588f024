/*
 * Lists the events of one version in the debug event picker. Each row shows the event name, a
 * green or grey marker for its active flag, and a bottom line only under the last row.
 * VersionOptionAdapter fills in events and listener for each version row. A tap goes to
 * EventOptionClickListener, which flips the flag and reaches the parent version through the
 * listener.
 */
package app.version;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.l.b0_2;
import com.prilaren.googleanalysis.debug.bean.VersionEvent;
import com.risingcabbage.hd.camera.R;

import java.util.List;

public final class EventOptionAdapter extends RecyclerView.Adapter {
    
    /**
     * Marker type; clicks on an event cast it to {@link VersionEventSelector}.
     */
    public interface EventSelectListener {
    }
    
    /**
     * getItemCount reports 0 while this is null, so binding never reads a null list.
     */
    public List<VersionEvent> events;
    public EventSelectListener listener;
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = b0_2.a(parent, R.layout.item_event_option, parent, false);
        return new EventOptionHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventOptionHolder eventOptionHolder = (EventOptionHolder) holder;
        VersionEvent event = events.get(position);
        eventOptionHolder.eventText.setText(event.event);
        eventOptionHolder.selectView.setBackgroundColor(Color.parseColor(event.active ? "#06B106" : "#838282"));
        // Only the last position shows the divider; with 4 events, that is position 3.
        eventOptionHolder.lineBottom.setVisibility(events != null && events.size() - 1 == position ? View.VISIBLE : View.GONE);
        // The captured position is used for notifyItemChanged on tap, so a new listener is set on
        // every bind.
        eventOptionHolder.itemView.setOnClickListener(new EventOptionClickListener(eventOptionHolder, event, position));
    }
    
    @Override
    public int getItemCount() {
        return events != null ? events.size() : 0;
    }
    
    public final class EventOptionHolder extends RecyclerView.ViewHolder {
        
        public View selectView;
        public TextView eventText;
        public View lineBottom;
        
        /**
         * Lets click listeners reach this adapter's listener and redraw rows.
         */
        public EventOptionAdapter adapter;
        
        public EventOptionHolder(View itemView) {
            super(itemView);
            this.adapter = EventOptionAdapter.this;
            this.eventText = itemView.findViewById(R.id.tv_event);
            this.selectView = itemView.findViewById(R.id.view_select);
            this.lineBottom = itemView.findViewById(R.id.view_line_bottom);
        }
    }
    
}
