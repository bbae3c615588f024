/*
 * Single-selection adapter for FocusMode rows. onCreateViewHolder inflates item_focus_mode and
 * wraps its icon and label in an ImageTextBinding. ModeViewHolder.bind fills the label, picks the
 * selected or normal icon and attaches a ModeClickListener holding the item and its position; that
 * listener moves the selection and notifies the affected rows.
 */
package app.modes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ViewUtils;
import app.filter.ui.SingleSelectAdapter;
import app.ui.binding.ImageTextBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

public final class ModeAdapter extends SingleSelectAdapter<FocusMode> {

    /**
     * -1 means no row has been selected yet; ModeClickListener reads this value as the previous
     * row to refresh.
     */
    public int selectedPosition = -1;

    public ModeAdapter() {
        // Starts with an empty list; FocusModeView supplies the items through setItems.
        super(new ArrayList<>());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_focus_mode, parent, false);
        RelativeLayout root = (RelativeLayout) view;
        // missingId tracks which lookup is pending, so the exception names the first view not
        // found: iv_icon, then tv_show_name.
        int missingId = R.id.iv_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon);
        if (icon != null) {
            missingId = R.id.tv_show_name;
            AppUIBoldTextView name = (AppUIBoldTextView) ViewBindings.findChildViewById(view, R.id.tv_show_name);
            if (name != null) {
                ImageTextBinding t = new ImageTextBinding(root, root, icon, name);
                return new ModeViewHolder(t);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public final class ModeViewHolder extends ItemViewHolder {

        public final ImageTextBinding binding;

        public ModeViewHolder(ImageTextBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        ModeAdapter getAdapter() {
            // Exposes the outer adapter to ModeClickListener, which reads and writes its selection
            // fields.
            return ModeAdapter.this;
        }

        @Override
        public final void bind(int position, FocusMode item) {
            // A null item leaves the recycled row's previous label, icon and click listener in
            // place.
            if (item != null) {
                // 显示对应的文案
                binding.label.setText(item.nameRes);

                // 根据是否为当前选中项来选中、非选中
                if (item == selectedItem) {
                    // Selection is by reference: only the same FocusMode object as selectedItem
                    // gets the selected icon.
                    binding.icon.setImageResource(item.selectedIconRes);
                    ViewUtils.setSelectedAll(true, binding.root);
                } else {
                    binding.icon.setImageResource(item.normalIconRes);
                    ViewUtils.setSelectedAll(false, binding.root);
                }
                RelativeLayout root = binding.root;
                // A new listener per bind captures the position at bind time; notifyItemChanged
                // rebinds the row and so refreshes it.
                root.setOnClickListener(new ModeClickListener(this, item, position));
            }
        }
    }
}
