/*
 * Lists filter groups and tracks which one is selected. Each row shows the group name in a regular
 * text view or, for the selected group, a bold one, plus an icon when isNew() is true. A click
 * reaches select through FilterGroupClickListener. Every selection runs through selectGroup, which
 * refreshes the rows, notifies itemSelectListener and then runs selectionListener.
 */
package app.ui.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.binding.ItemFilterGroupBinding;
import app.layout.ViewInflater;
import app.task.FilterRunnable;
import app.view.ViewFinder;

import com.prilaren.zendavo.bean.FilterGroup;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.ArrayList;
import java.util.List;

public final class FilterGroupAdapter extends SelectableListAdapter<FilterGroup> {

    /**
     * Run after every selection, once the rows and itemSelectListener have been updated; may be
     * null.
     */
    public FilterRunnable selectionListener;

    public FilterGroupAdapter(List<FilterGroup> filterGroups) {
        super(filterGroups);
    }


    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // missingId is set before each lookup, so the exception names the first child not found.
        View view = ViewInflater.inflate(parent, 2131493004, parent, false);
        int missingId = 2131296687;
        ImageView icon = (ImageView) ViewFinder.findChildById(view, 2131296687);
        if (icon != null) {
            missingId = 2131297406;
            AppUITextView name = (AppUITextView) ViewFinder.findChildById(view, 2131297406);
            if (name != null) {
                missingId = 2131297407;
                AppUIBoldTextView boldName = (AppUIBoldTextView) ViewFinder.findChildById(view, 2131297407);
                if (boldName != null) {
                    ItemFilterGroupBinding binding = new ItemFilterGroupBinding((RelativeLayout) view, icon, name, boldName);
                    return new FilterGroupViewHolder(binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }


    public final class FilterGroupViewHolder extends BindableViewHolder {


        public final FilterGroupAdapter adapter = FilterGroupAdapter.this;
        public final ItemFilterGroupBinding binding;


        public FilterGroupViewHolder(ItemFilterGroupBinding itemBinding) {
            super((RelativeLayout) itemBinding.root);
            this.binding = itemBinding;
        }

        @Override
        public void bind(int position, FilterGroup filterGroup) {

            // A null group leaves the row unbound, keeping whatever text and click listener it had
            // before.
            if (filterGroup == null) return;


            /* Group name, bold when selected */
            ((AppUITextView) binding.name).setText(filterGroup.getDisplayName());

            ((AppUITextView) binding.name).setVisibility(filterGroup == adapter.selected ? View.INVISIBLE : View.VISIBLE);
            ((AppUIBoldTextView) binding.boldName).setText(filterGroup.getDisplayName());
            ((AppUIBoldTextView) binding.boldName).setVisibility(filterGroup == adapter.selected ? View.VISIBLE : View.INVISIBLE);

            // isNew holds a visibility constant, not a boolean.
            int isNew = filterGroup.isNew()?View.VISIBLE:View.INVISIBLE;
            ((ImageView) binding.icon).setVisibility(isNew);

            ((RelativeLayout) binding.root).setOnClickListener(new FilterGroupClickListener(this, filterGroup));

        }


    }

    /**
     * The callback argument is ignored: selectGroup always receives true, so a set
     * itemSelectListener is notified on every call, and selectionListener runs after it.
     */
    @Override
    public final void select(FilterGroup group, boolean callback) {
        selectGroup(group, true);
    }

    public final void selectGroup(FilterGroup t, boolean callback) {
        super.select(t, callback);

        if (selectionListener != null) selectionListener.run();

    }

    @Override
    public void setItems(List<FilterGroup> items) {
        // Copying into a new list keeps later changes to the caller's list away from the adapter;
        // a null argument makes addAll throw NullPointerException.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        super.setItems(this.items );
    }

    public FilterGroup findGroupByName(String name) {
        // Returns null for a null or empty name and, since getItemCount() is 0 when items is null,
        // also when there are no items.
        if (TextUtils.isEmpty(name) || getItemCount() <= 0) return null;

        for (int i = 0; i < items.size(); i++) {
            FilterGroup filterGroup = items.get(i);
            // Exact, case-sensitive match; with duplicate names the first group in list order
            // wins.
            if (filterGroup.name.equals(name)) return filterGroup;
        }

        return null;
    }




}
