/*
 * Shows four fixed choices, the integers 0 to 3, as text rows. Each row gets the string resource
 * for its value and is drawn selected when the value equals the adapter's current selection. Taps
 * go to an ItemClickListener built from the holder and the value.
 */
package cameraoptions;

import app.ui.binding.TextItemBinding;
import app.camera.crop.ItemClickListener;
import app.ui.adapter2.SelectableListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ChoiceAdapter extends SelectableListAdapter<Integer> {
    public final Context context;

    @Override
    public final BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextItemBinding binding = TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new ChoiceViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    public ChoiceAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
        // The list passed to the superclass is replaced here, so a new adapter always starts with
        // items 0, 1, 2, 3 in that order.
        items = new ArrayList<>();
        items.add(0);
        items.add(1);
        items.add(2);
        items.add(3);
    }

    public final class ChoiceViewHolder extends SelectableListAdapter<Integer>.BindableViewHolder {
        public final TextItemBinding binding;
        public final ChoiceAdapter adapter = ChoiceAdapter.this;

        public ChoiceViewHolder(TextItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(int position, Integer value) {
            // A value outside 0 to 3 gets an empty title. A null value would throw when it is
            // unboxed for the first comparison.
            binding.title.setText(value == 0 ? context.getString(2131755466) : (value == 1 ? context.getString(2131755469) : (value == 2 ? context.getString(2131755470) : (value == 3 ? context.getString(2131755467) : ""))));
            binding.title.setSelected(value.equals(selected));
            binding.root.setOnClickListener(new ItemClickListener(this, value));
        }
    }
}
