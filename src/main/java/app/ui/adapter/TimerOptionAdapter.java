/*
 * Shows five fixed timer choices as a single-select list built on SingleSelectAdapter. The
 * constructor fills options and passes them to setItems; each row is inflated through
 * PresetItemBinding and filled by OptionViewHolder. bind draws the icon and label, swaps the
 * background for the check icon on the selected entry, and attaches an ItemClickListener in mode
 * 0, which calls back into this adapter to change the selected item.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.ui.SingleSelectAdapter;
import app.ui.binding.PresetItemBinding;

import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

public final class TimerOptionAdapter extends SingleSelectAdapter<TimerOption> {
    /**
     * The same list is handed to setItems, and rows are later read back from the base class's
     * items.
     */
    public ArrayList options = new ArrayList();

    public TimerOptionAdapter(Context context) {
        this.options.add(new TimerOption(R.drawable.option_pop_time_def_5s, "3s", 1));
        this.options.add(new TimerOption(R.drawable.option_pop_time_def_10s, "5s", 2));
        this.options.add(new TimerOption(R.drawable.option_pop_time_def_15s, "15s", 3));
        this.options.add(new TimerOption(R.drawable.option_pop_time_def_30s, "30s", 4));
        // The last entry's label comes from a string resource and carries the value 0.
        this.options.add(new TimerOption(R.drawable.option_pop_time_def_bulb, context.getString(R.string.slow_shutter_bulb), 0));
        this.setItems(this.options);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row gets its own binding, kept by the holder so bind can reach the views without
        // looking them up again.
        PresetItemBinding presetItemBinding = PresetItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new OptionViewHolder(presetItemBinding);
    }

    @Override
    public final void onBindViewHolder(SingleSelectAdapter.ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.bind(position, this.items.get(position));
    }

    public final class OptionViewHolder
            extends SingleSelectAdapter<TimerOption>.ItemViewHolder {

        public final PresetItemBinding binding;

        public OptionViewHolder(PresetItemBinding presetItemBinding) {
            super(presetItemBinding.root);
            this.binding = presetItemBinding;
        }

        // Gives the click listener access to the adapter that owns this holder.
        TimerOptionAdapter getAdapter() {
            return TimerOptionAdapter.this;
        }

        @Override
        public final void bind(int position, TimerOption timerOption) {
            int selected = 0;
            // A null entry returns before any view or click listener is set.
            if (timerOption == null) return;
            this.binding.presetImage.setImageResource(timerOption.iconRes);
            this.binding.presetName.setText(timerOption.label);
            // Selection is found by reference against the adapter's selectedItem.
            if (timerOption == TimerOptionAdapter.this.selectedItem) {
                selected = 1;
            }
            if (selected != 0) {
                // INVISIBLE rather than GONE keeps the hidden view's space, so the row size does
                // not change with selection.
                this.binding.normalBackground.setVisibility(View.INVISIBLE);
                this.binding.selectIcon.setVisibility(View.VISIBLE);
            } else {
                this.binding.normalBackground.setVisibility(View.VISIBLE);
                this.binding.selectIcon.setVisibility(View.INVISIBLE);
            }
            // A new listener is made on each bind, holding the option currently shown by this
            // holder.
            this.binding.root.setOnClickListener(new ItemClickListener(this, timerOption, 0));
        }
    }
}
