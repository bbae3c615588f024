/*
 * Lists the HDR effect choices 0 to 3 as single-selection text rows, with labels from string
 * resources looked up through the context given to the constructor. A row is drawn selected when
 * its code equals the adapter's selectedItem. Tapping a row hands its code to
 * HdrEffectClickListener, which changes the selection through setSelectedItem.
 */
package app.camera.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

import app.filter.ui.SingleSelectAdapter;
import app.ui.binding.TextItemBinding;

public final class HdrEffectAdapter extends SingleSelectAdapter {
    /**
     * Used only to look up the effect label strings in bind.
     */
    public final Context context;

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, (Integer) items.get(position));
    }

    public HdrEffectAdapter(Context context) {
        super(new ArrayList<Integer>());
        this.context = context;
        // Order here is display order: default, smooth, vivid, dynamic.
        items = new ArrayList<Integer>();
        items.add(0);
        items.add(1);
        items.add(2);
        items.add(3);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(position, (Integer) items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        TextItemBinding binding = TextItemBinding.inflate(LayoutInflater.from(group.getContext()), group);
        return new HdrEffectViewHolder(binding);
    }

    public final class HdrEffectViewHolder extends SingleSelectAdapter<Integer>.ItemViewHolder {
        public final TextItemBinding binding;
        public final HdrEffectAdapter adapter = HdrEffectAdapter.this;

        public HdrEffectViewHolder(TextItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(int position, Integer o) {
            Integer integer = o;
            // 0 is default, 1 smooth, 2 vivid and 3 dynamic; any other code gets an empty label,
            // and a null code would fail on unboxing.
            this.binding.title.setText(integer == 0 ? HdrEffectAdapter.this.context.getString(R.string.hdr_effect_default) : integer == 1 ? HdrEffectAdapter.this.context.getString(R.string.hdr_effect_smooth) : integer == 2 ? HdrEffectAdapter.this.context.getString(R.string.hdr_effect_vivid) : integer == 3 ? HdrEffectAdapter.this.context.getString(R.string.hdr_effect_dynamic) : "");
            // equals rather than == so a boxed selectedItem matches by value, for example when
            // both hold 2.
            this.binding.title.setSelected(integer.equals(HdrEffectAdapter.this.selectedItem));
            this.binding.root.setOnClickListener(new HdrEffectClickListener(this, integer));
        }
    }
}
