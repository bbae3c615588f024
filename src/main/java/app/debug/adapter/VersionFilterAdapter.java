package app.debug.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.googleanalysis.debug.bean.VersionRecord;

import java.util.List;

import app.R;
import app.debug.view.VersionFilterController;

/**
 * Lists versions, each with a checkbox that adds it to or removes it from the filter.
 */
public class VersionFilterAdapter extends RecyclerView.Adapter<VersionFilterAdapter.VersionFilterHolder>{
    public List<VersionRecord> records;
    public VersionFilterListener listener;
    @NonNull
    @Override
    public VersionFilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_version_filter, parent, false);
        return new VersionFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VersionFilterHolder holder, int position) {
        VersionRecord record = records.get(position);

        // "old_version" is shown as it is. Other versions get a "v" prefix, e.g. "1.2.0" becomes
        // "v1.2.0".
        String ver = "old_version".equals(record.version) ? record.version : "v"+record.version;
        holder.versionText.setText(ver);

        // Only the last row shows its bottom divider.
        holder.bottomLine.setVisibility(records.size() - 1 == position ? View.VISIBLE : View.GONE);

        // A tap on the whole row is passed to the checkbox.
        holder.itemView.setOnClickListener(new FilterHolderClickListener(holder));

        // A new listener is set on every bind, so changes made to a recycled holder update this
        // record's version.
        holder.checkBox.setOnCheckedChangeListener(new VersionCheckListener(holder, record));
        // The box shows whether the filter holds this record's version. It is set after the new
        // listener, which then finds the filter already in step, so a recycled row's old version
        // stays in the filter.
        List<String> picked = listener != null ? ((VersionFilterController) listener).state.versions : null;
        holder.checkBox.setChecked(picked != null && picked.contains(record.version));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return records != null ? records.size() : 0;
    }

    public class VersionFilterHolder extends RecyclerView.ViewHolder{

        // the adapter this holder belongs to, used by the listeners
        final VersionFilterAdapter adapter = VersionFilterAdapter.this;
        public TextView versionText;
        public CheckBox checkBox;
        public View bottomLine;

        public VersionFilterHolder(View itemView) {
            super(itemView);
            versionText = itemView.findViewById(R.id.tv_version);
            checkBox = itemView.findViewById(R.id.cb_select);
            bottomLine = itemView.findViewById(R.id.view_line_bottom);
        }
    }

    /**
     * Has no methods. VersionCheckListener and onBindViewHolder cast it to VersionFilterController.
     */
    public interface VersionFilterListener{
    }
}
