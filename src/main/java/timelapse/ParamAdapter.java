/*
 * Single-choice list of ParamItem entries for the time-lapse parameter pickers. onCreateViewHolder
 * inflates one row and wraps its icon and value views in a binding. onBindViewHolder gives the
 * holder its position and item. The holder then draws the selected state and installs a
 * ParamClickListener that writes the choice back into this adapter's selection.
 */
package timelapse;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import java.util.List;

import app.camera.CameraUtils;
import app.filter.ui.SingleSelectAdapter;
import app.ui.binding.IconTextBinding;

public final class ParamAdapter extends SingleSelectAdapter<ParamItem> {

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tl_param_interval, parent, false);
        // i2 holds the id currently being looked up, so the exception below names the first view
        // that was not found.
        int i2 = R.id.iv_tl_icon;
        ImageView imageView = (ImageView)CameraUtils.findViewRecursive(inflate, R.id.iv_tl_icon);
        if (imageView != null) {
            i2 = R.id.tv_value;
            AppUITextView appUITextView = (AppUITextView)CameraUtils.findViewRecursive(inflate, R.id.tv_value);
            if (appUITextView != null) {
                // The root LinearLayout fills both the root slot and the layout slot of the
                // binding.
                return new ParamViewHolder(new IconTextBinding((LinearLayout)inflate, (LinearLayout)inflate, imageView, appUITextView));
            }
        }
        // Reached only when the inflated row lacks one of the two required child views.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public final void onBindViewHolder(SingleSelectAdapter.ItemViewHolder itemViewHolder, int i) {
        itemViewHolder.bind(i, this.items.get(i));
    }

    public ParamAdapter(List<ParamItem> list) {
        super(list);
    }

    public final class ParamViewHolder extends SingleSelectAdapter<ParamItem>.ItemViewHolder {
        public final IconTextBinding binding;
        // Owning adapter, read by the click listener
        public final ParamAdapter adapter = ParamAdapter.this;

        public ParamViewHolder(IconTextBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void bind(int position, ParamItem o) {
            ParamItem paramItem = o;
            // A null item leaves the row as the previous bind left it, including its click
            // listener.
            if (paramItem != null) {
                // Selection is tracked by position, so a row is highlighted only while its index
                // equals the adapter's selected position.
                boolean selected = position == getSelectedPosition();
                binding.rootView.setSelected(selected);
                binding.valueText.setText(paramItem.title);
                if (paramItem.showIcon) {
                    binding.iconView.setVisibility(View.VISIBLE);
                    binding.iconView.setImageResource(selected ? paramItem.selectedIconRes : paramItem.iconRes);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so rows without an icon
                    // keep the same spacing as rows with one.
                    binding.iconView.setVisibility(View.INVISIBLE);
                }
                // A new listener is created on every bind so that it holds this row's current
                // item.
                binding.rootView.setOnClickListener(new ParamClickListener(this, paramItem, 0));
            }
        }
    }
}
