/*
 * Shows image formats as selectable text rows from a list of integers supplied by the caller,
 * labelling 0 to 3 as JPG, PNG, RAW and RAW+. A row is drawn selected when its value equals the
 * adapter's selection. A tap goes through MultiClickListener in mode 0, which selects the value
 * unless it is already selected.
 */
package cameraoptions;

import app.ui.binding.TextItemBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter2.SelectableListAdapter;

import java.util.List;

public final class FormatAdapter extends SelectableListAdapter<Integer> {
    @Override
    public final BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextItemBinding binding = TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new FormatViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    public FormatAdapter(List<Integer> items) {
        super(items);
    }

    public final class FormatViewHolder extends SelectableListAdapter<Integer>.BindableViewHolder {
        public final TextItemBinding binding;
        final FormatAdapter adapter;

        public FormatViewHolder(TextItemBinding binding) {
            super(binding.root);
            this.binding = binding;
            adapter = FormatAdapter.this;
        }

        @Override
        public final void bind(int position, Integer value) {
            // Any other value shows an empty label, and a null item would throw when it is
            // unboxed.
            binding.title.setText(value == 0 ? "JPG" : (value == 1 ? "PNG" : (value == 2 ? "RAW" : (value == 3 ? "RAW+" : ""))));
            binding.title.setSelected(value.equals(selected));
            // Mode 0 makes MultiClickListener cast this holder to FormatViewHolder and use its
            // adapter field, so the two must stay in step.
            binding.root.setOnClickListener(new MultiClickListener(this, value, 0));
        }
    }
}
