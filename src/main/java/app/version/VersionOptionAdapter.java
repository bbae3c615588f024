/*
 * Lists app versions for debug event selection. Each row holds a label, a green or grey active
 * marker, and a nested vertical list of that version's events. Binding hands the version's event
 * list to the row's EventOptionAdapter and installs fresh click listeners and a
 * VersionEventSelector, so recycled rows always point at the record they show. Taps on the label
 * and on the marker both end in VersionOptionClickListener.
 */
package app.version;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.l.b0_2;
import com.prilaren.googleanalysis.debug.bean.VersionRecord;
import com.risingcabbage.hd.camera.R;

import java.util.List;

public final class VersionOptionAdapter extends RecyclerView.Adapter {
    
    public interface VersionSelectListener {
    }
    
    public List<VersionRecord> versions;
    public VersionSelectListener listener;
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = b0_2.a(parent, R.layout.item_version_option, parent, false);
        return new VersionOptionHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VersionOptionHolder versionOptionHolder = (VersionOptionHolder) holder;
        VersionRecord version = versions.get(position);
        // Any version other than the literal old_version gets a v prefix, so 2.3 becomes v2.3.
        versionOptionHolder.versionText.setText("old_version".equals(version.version) ? version.version : "v" + version.version);
        versionOptionHolder.selectView.setBackgroundColor(Color.parseColor(version.active ? "#06B106" : "#838282"));
        versionOptionHolder.eventAdapter.events = version.eventList;
        // The nested adapter is reused across recycled rows, so swapping its list needs a full
        // refresh.
        versionOptionHolder.eventAdapter.notifyDataSetChanged();
        versionOptionHolder.versionText.setOnClickListener(new VersionHolderClickListener(versionOptionHolder));
        versionOptionHolder.selectView.setOnClickListener(new VersionOptionClickListener(versionOptionHolder, version, position));
        // Set on every bind so event taps see this version's record rather than one bound earlier.
        versionOptionHolder.eventAdapter.listener = new VersionEventSelector(versionOptionHolder, version);
    }
    
    @Override
    public int getItemCount() {
        return versions != null ? versions.size() : 0;
    }
    
    public final class VersionOptionHolder extends RecyclerView.ViewHolder {
        
        public View selectView;
        public TextView versionText;
        public RecyclerView eventRecycler;
        
        public EventOptionAdapter eventAdapter;
        
        public VersionOptionAdapter adapter;
        
        public VersionOptionHolder(View itemView) {
            super(itemView);
            this.adapter = VersionOptionAdapter.this;
            this.versionText = itemView.findViewById(R.id.tv_version);
            this.selectView = itemView.findViewById(R.id.view_select);
            eventRecycler = itemView.findViewById(R.id.rv_events);
            // Each row gets its own nested adapter and layout manager, created once per holder.
            eventAdapter = new EventOptionAdapter();
            eventRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            ((androidx.recyclerview.widget.SimpleItemAnimator) eventRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            eventRecycler.setAdapter(eventAdapter);
        }
    }
    
}
