/*
 * Lists the events of one version as rows nested inside that version's row, each showing the event
 * name and a select marker colored by the event's active flag. Every bind attaches a new
 * EventClickListener holding the holder, the event and the position. That listener toggles the
 * flag and uses this adapter's listener to find the owning version record. events and listener are
 * set by VersionOptionAdapter when it binds the parent row.
 */
package app.debug.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.googleanalysis.debug.bean.VersionEvent;

import java.util.List;

import app.R;

public class VersionEventAdapter extends RecyclerView.Adapter<VersionEventAdapter.EventHolder>{
    public List<VersionEvent> events;
    public EventSelectListener listener;

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event_option, parent, false);
        return new EventHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int position) {
        VersionEvent event = events.get(position);
        holder.eventText.setText(event.event);
        // The color depends only on event.active, so the notifyItemChanged call after a toggle is
        // enough to repaint the marker.
        holder.selectView.setBackgroundColor(Color.parseColor(event.active?"#06B106":"#838282"));
        // only the last item shows its bottom divider
        holder.bottomLine.setVisibility(events.size() - 1 == position ? View.VISIBLE : View.GONE);

        // The listener keeps the position from this bind and later passes it to notifyItemChanged;
        // a new listener replaces it on each rebind.
        holder.itemView.setOnClickListener(new EventClickListener(holder, event, position));

    }

    @Override
    public int getItemCount() {
        return events != null ? events.size() : 0;
    }

    public class EventHolder extends RecyclerView.ViewHolder{

        // the adapter this holder belongs to, used by the click listeners
        final VersionEventAdapter adapter = VersionEventAdapter.this;
        public TextView eventText;
        public View selectView,bottomLine;
        public EventHolder(View itemView) {
            super(itemView);
            eventText = itemView.findViewById(R.id.tv_event);
            selectView = itemView.findViewById(R.id.view_select);
            bottomLine = itemView.findViewById(R.id.view_line_bottom);
        }
    }

    /**
     * Has no methods; EventClickListener casts it to VersionEventSelectListener to reach the
     * version record and the outer adapter.
     */
    public interface EventSelectListener{
    }
}
