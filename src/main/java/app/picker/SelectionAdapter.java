/*
 * Filter list adapter. It inflates one item view per row, binds each FilterItem to its icon and
 * label, and marks the selected item. Each bind attaches an ItemClickListener. On a click, that
 * listener updates selected and selectedIndex, redraws the old and new rows, and then reports the
 * pick to itemSelectListener. Selection is kept on the adapter, and the view holders read it back
 * through the enclosing instance.
 */
package app.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.analytics.ViewUtils;
import app.inflater.ViewInflater;
import app.screen.ItemFilterBinding;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import java.util.List;

public final class SelectionAdapter extends SelectableListAdapter<FilterItem> {
    /**
     * Position of the selected item, written by ItemClickListener. It starts at 0, so the first
     * click also redraws row 0.
     */
    public int selectedIndex;

    public SelectionAdapter(final List<FilterItem> filterItems)
    {
        super(filterItems);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent,
            int viewType
    ) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The root must be
        // a RelativeLayout, or the next cast fails.
        View view = ViewInflater.inflate(parent, R.layout.item_filter, parent, false);
        RelativeLayout root = (RelativeLayout) view;
        // Look up the required child views; a missing one is reported by its resource name.
        int missingId = 2131296660;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, 2131296660);
        if (iconView != null) {
            missingId = 2131297493;
            AppUIBoldTextView labelView =
                    (AppUIBoldTextView) ViewBindings.findChildViewById(view, 2131297493);
            if (labelView != null) {
                ItemFilterBinding binding = new ItemFilterBinding(root, iconView, labelView);
                return new ItemViewHolder(binding);
            }
        }
        // missingId holds the ID of the first lookup that returned null, so the message names the
        // view that could not be found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(
            final BindableViewHolder holder,
            final int position
    ) {
        // Binding is delegated to the holder, which takes the row position along with the item.
        holder.bind(position, items.get(position));
    }

    /**
     * An inner class, so bind and getAdapter can reach the adapter's current selection.
     */
    public final class ItemViewHolder extends BindableViewHolder {
        public final ItemFilterBinding binding;

        public ItemViewHolder(final ItemFilterBinding binding) {
            super((RelativeLayout) binding.rootView);
            this.binding = binding;
        }

        public final SelectionAdapter getAdapter() {
            return SelectionAdapter.this;
        }

        @Override
        public final void bind(final int position, final Object data) {
            final FilterItem item = (FilterItem) data;
            // A null item returns early and leaves the row's previous content and click listener
            // in place.
            if (item == null) return;
            final ItemFilterBinding binding = this.binding;
            ((AppUIBoldTextView) binding.labelView).setText(item.tag);
            // The selected item is matched by reference, not by equals. An equal but distinct
            // FilterItem is drawn as unselected.
            if (item == SelectionAdapter.this.selected) {
                ((ImageView) binding.iconView).setImageResource(item.selectedIcon);
                ViewUtils.setSelectedAll(true, (RelativeLayout) binding.rootView);
            } else {
                ((ImageView) binding.iconView).setImageResource(item.normalIcon);
                ViewUtils.setSelectedAll(false, (RelativeLayout) binding.rootView);
            }
            ((RelativeLayout) binding.rootView)
                    .setOnClickListener(new ItemClickListener(this, item, position));
        }
    }
}
