/*
 * Lists image formats as single-selection text rows, one per Integer format code. The constructor
 * fills in the codes 0 and 1, and each row's label comes from its code. A row shows as selected
 * when its code equals the adapter's selectedItem, and taps go to OptionClickListener.
 */
package app.camera.menu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

import app.filter.ui.SingleSelectAdapter;
import app.ui.selector.OptionClickListener;
import app.ui.binding.TextItemBinding;

public final class FormatAdapter extends SingleSelectAdapter {
    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, (Integer) items.get(position));
    }

    public FormatAdapter() {
        super(new ArrayList<Integer>());
        // The list is rebuilt after the super call; only codes 0 and 1 are added, so the list
        // shows JPG and PNG rows.
        items = new ArrayList<Integer>();
        items.add(0);
        items.add(1);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(position, (Integer) items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        TextItemBinding binding = TextItemBinding.inflate(LayoutInflater.from(group.getContext()), group);
        return new FormatViewHolder(binding);
    }

    public final class FormatViewHolder extends SingleSelectAdapter<Integer>.ItemViewHolder {
        public final TextItemBinding binding;
        public final FormatAdapter adapter = FormatAdapter.this;

        public FormatViewHolder(TextItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(int position, Integer o) {
            Integer integer = o;
            // Codes 2 and 3 have labels but are not in the list, and any other code gets an empty
            // label. The code must not be null, since comparing it with 0 unboxes it.
            this.binding.title.setText(integer == 0 ? "JPG" : integer == 1 ? "PNG" : integer == 2 ? "RAW" : integer == 3 ? "RAW+" : "");
            this.binding.title.setSelected(integer.equals(FormatAdapter.this.selectedItem));
            this.binding.root.setOnClickListener(new OptionClickListener(this, integer, 1));
        }
    }
}
