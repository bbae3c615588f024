/*
 * Each row's binding is inflated with the parent view, and each bind sets the label, the icon
 * above it and the selected state. The bind also sets a click listener that passes the item to
 * select.
 */
package slowshutter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.screen.ItemDurationBinding;
import app.ui.adapter2.SelectableListAdapter;

/** The duration picker's rows; a tapped row becomes the selection. */
public final class DurationAdapter extends SelectableListAdapter<DurationItem> {

    @Override
    public final BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDurationBinding binding = ItemDurationBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new BindableViewHolder(binding.root) {
            @Override
            public void bind(int position, DurationItem item) {
                binding.label.setText(item.label);
                binding.label.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
                // The selected item is compared by reference, so a row is highlighted only for the
                // exact instance held as selected, not for an equal copy.
                binding.root.setSelected(item == selected);
                binding.root.setOnClickListener(v -> select(item, true));
            }
        };
    }
}
