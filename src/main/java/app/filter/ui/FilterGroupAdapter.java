/*
 * Lists filter groups as name tabs, drawing the selected group in a bold text view and the others
 * in a regular one, plus a badge for new groups. Every selection, whether from setSelectedItem or
 * selectGroup, reaches the base with a notify through selectGroup and then runs
 * onSelectedCallback. Clicks are delegated to ParamClickListener with the holder and the group.
 */
package app.filter.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.prilaren.zendavo.bean.FilterGroup;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemFilterGroupBinding;
import androidx.viewbinding.ViewBindings;
import timelapse.ParamClickListener;

public final class FilterGroupAdapter extends SingleSelectAdapter<FilterGroup> {

    public Runnable onSelectedCallback;

    public FilterGroupAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_group, parent, false);
        // missingId follows each lookup so the exception names the first missing child view.
        int missingId = R.id.iv_new;
        ImageView ivNew = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_new);
        if (ivNew != null) {
            missingId = R.id.tv_group_name_def;
            AppUITextView tvGroupNameDef = (AppUITextView) ViewBindings.findChildViewById(view, R.id.tv_group_name_def);
            if (tvGroupNameDef != null) {
                missingId = R.id.tv_group_name_sel;
                AppUIBoldTextView tvGroupNameSel = (AppUIBoldTextView) ViewBindings.findChildViewById(view, R.id.tv_group_name_sel);
                if (tvGroupNameSel != null) {
                    ItemFilterGroupBinding binding = new ItemFilterGroupBinding((RelativeLayout) view, ivNew, tvGroupNameDef, tvGroupNameSel);
                    return new GroupViewHolder(binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the first group whose name equals the argument, or null when the name is null or
     * empty or nothing matches.
     */
    public FilterGroup findGroupByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (getItemCount() > 0) {
            for (int i = 0; i < items.size(); i++) {
                FilterGroup group = items.get(i);
                if (group.name.equals(name)) {
                    return group;
                }
            }
        }
        return null;
    }

    @Override
    public void setItems(List<FilterGroup> list) {
        // items is replaced by a new list holding the caller's elements before the base receives
        // it, so the adapter does not keep the caller's list object; list must not be null.
        items = new ArrayList<>();
        items.addAll(list);
        super.setItems(items);
    }

    /**
     * Calls the base version directly, bypassing the override below, so the two never recurse;
     * onSelectedCallback runs after that update.
     */
    public void selectGroup(FilterGroup group, boolean notifyDataSetChanged) {
        super.setSelectedItem(group, notifyDataSetChanged);
        if (onSelectedCallback != null) {
            onSelectedCallback.run();
        }
    }

    @Override
    public void setSelectedItem(FilterGroup group, boolean notifyDataSetChanged) {
        // Ignores the flag and always notifies, so every caller of setSelectedItem also gets
        // onSelectedCallback.
        selectGroup(group, true);
    }

    public final class GroupViewHolder extends ItemViewHolder {
        /**
         * Exposes the owning adapter to code that holds only this holder.
         */
        public final FilterGroupAdapter adapter = FilterGroupAdapter.this;

        public final ItemFilterGroupBinding binding;

        public GroupViewHolder(ItemFilterGroupBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, FilterGroup group) {
            if (group == null) return;
            binding.tvGroupNameDef.setText(group.getDisplayName());
            // Both text views hold the name and exactly one is visible, so selection swaps regular
            // and bold text.
            binding.tvGroupNameDef.setVisibility(group == selectedItem ? View.INVISIBLE : View.VISIBLE);
            binding.tvGroupNameSel.setText(group.getDisplayName());
            binding.tvGroupNameSel.setVisibility(group == selectedItem ? View.VISIBLE : View.INVISIBLE);
            binding.ivNew.setVisibility(group.isNew() ? View.VISIBLE : View.INVISIBLE);
            binding.root.setOnClickListener(new ParamClickListener(this, group, 1));
        }

    }
}
