/*
 * Base adapter for a row of icon choices laid out in a grid, where each item is an integer code.
 * Subclasses map codes to drawables through iconFor. Item widths are fixed from the screen width
 * when the class loads, and the column count is chosen when the adapter is attached to its
 * RecyclerView. Each bound row shows its icon, marks itself selected when its code equals the
 * adapter's selected value, and installs an IconClickListener that changes the selection.
 */
package cameraoptions;

import app.camera.support.DisplayUtil;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.IconBinding;
import app.ui.adapter2.SelectableListAdapter;
import android.view.LayoutInflater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GridIconAdapter extends SelectableListAdapter<Integer> {
    public final static int iconSize = DisplayUtil.dpToPx(22.5f);
    public final static int paddingHorizontal = DisplayUtil.dpToPx(15);
    public final static int spacing = DisplayUtil.dpToPx(0);
    /**
     * The width of each item is the screen width minus the padding on both sides, two icon widths
     * and three gaps, divided by four. With spacing 0 this is (screen - 2*padding - 2*icon) / 4.
     */
    public final static float itemWidth = (
        DisplayUtil.getScreenWidth()
            - (paddingHorizontal * 2 + iconSize * 2)
            - spacing * 3) / 4.f;

    public GridIconAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493030, parent, false);
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, 2131296660);
        if (icon == null) {
            String resourceName = view.getResources().getResourceName(2131296660);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RelativeLayout root = (RelativeLayout) view;
        IconBinding binding = new IconBinding(root, icon);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // Every cell gets this same fixed width, whatever the column count is.
        lp.width = (int) itemWidth;
        root.setLayoutParams(lp);

        return new IconViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final Context context = recyclerView.getContext();
        final int itemCount = getItemCount();
        // Columns follow the item count up to 4, so 2 items give 2 columns. An empty adapter still
        // gets 4, because a grid with zero columns is not allowed. The count is read only once, at
        // attach time, so items set later do not change it.
        final int columns = itemCount > 0 ? Math.min(itemCount, 4) : 4;
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
    }

    // subclasses supply the icon table
    public Integer iconFor(Integer icon) {
        // Calling this on the base class throws NullPointerException, so the adapter is used
        // through subclasses that override it.
        throw null;
    }


    public final class IconViewHolder extends BindableViewHolder {
        public final IconBinding binding;
        // enclosing adapter, read by the click listener
        public final GridIconAdapter adapter = GridIconAdapter.this;

        public IconViewHolder(IconBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, Integer icon) {
            final GridIconAdapter adapter = GridIconAdapter.this;
            final Integer resource = adapter.iconFor(icon);

            final IconBinding bind = binding;
            // With no mapping, a recycled view keeps the image from its earlier binding.
            if (resource != null) {
                bind.icon.setImageResource(resource);
            }

            // The selection is compared with equals, so a boxed code matches the selected value
            // even when the two are separate objects.
            final boolean selected = icon.equals(adapter.selected);
            bind.root.setSelected(selected);

            bind.root.setOnClickListener(new IconClickListener(this, icon));
        }
    }
}
