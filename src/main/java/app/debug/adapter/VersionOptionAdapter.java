/*
 * Shows each VersionRecord as a row with a version label, a select marker colored by the record's
 * active flag, and a nested RecyclerView of that version's events. Each holder owns its own
 * VersionEventAdapter. Binding gives that adapter the record's event list and a
 * VersionEventSelectListener tied to the record. A tap on the label or the marker runs
 * VersionOptionClickListener, which toggles the record and refreshes both lists.
 */
package app.debug.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.prilaren.googleanalysis.debug.bean.VersionRecord;

import java.util.List;

import app.R;

public class VersionOptionAdapter extends RecyclerView.Adapter<VersionOptionAdapter.VersionOptionHolder>{
    public List<VersionRecord> records;
    public VersionOptionListener listener;

    @NonNull
    @Override
    public VersionOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_version_option, parent, false);
        return new VersionOptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VersionOptionHolder holder, int position) {
        VersionRecord record = records.get(position);

        // Versions get a "v" prefix, so "1.2" shows as "v1.2"; the value old_version is shown
        // unchanged.
        String ver = "old_version".equals(record.version) ? record.version : "v"+record.version;
        holder.versionText.setText(ver);
        holder.selectView.setBackgroundColor(Color.parseColor(record.active?"#06B106":"#838282"));

        // Holders are recycled, so the nested adapter may still hold another record's events; its
        // list is replaced and fully refreshed on every bind.
        holder.eventAdapter.events = record.eventList;
        holder.eventAdapter.notifyDataSetChanged();
        //绑定版本点击事件
        holder.versionText.setOnClickListener(new OptionHolderClickListener(holder));
        //绑定版本选择点击事件
        holder.selectView.setOnClickListener(new VersionOptionClickListener(holder, record, position));

        //绑定事件选择监听器
        holder.eventAdapter.listener = new VersionEventSelectListener(holder, record);

    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    /**
     * Replaces the whole list and redraws every row; assigning records directly would not refresh
     * the view.
     */
    public void setRecords(List<VersionRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public class VersionOptionHolder extends RecyclerView.ViewHolder{

        // the adapter this holder belongs to, used by the listeners
        final VersionOptionAdapter adapter = VersionOptionAdapter.this;
        public TextView versionText;
        public View selectView;
        public RecyclerView eventList;
        public VersionEventAdapter eventAdapter;
        public VersionOptionHolder(View itemView) {
            super(itemView);
            versionText = itemView.findViewById(R.id.tv_version);
            selectView = itemView.findViewById(R.id.view_select);
            eventList = itemView.findViewById(R.id.rv_events);
            eventAdapter = new VersionEventAdapter();
            // Change animations are turned off just below, so a notifyItemChanged from an event
            // toggle redraws the row in place; the cast assumes the RecyclerView's item animator
            // is a SimpleItemAnimator.
            eventList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            ((SimpleItemAnimator) eventList.getItemAnimator()).setSupportsChangeAnimations(false);
            eventList.setAdapter(eventAdapter);
        }
    }

    /**
     * Has no methods; the click listeners only check whether one is set, and they report nothing
     * while it is null.
     */
    public interface VersionOptionListener{
    }
}
