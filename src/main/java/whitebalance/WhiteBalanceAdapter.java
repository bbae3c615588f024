/*
 * Shows white balance presets as icon rows in a selectable list. onCreateViewHolder inflates a row
 * and wraps its views in a binding, and bind sets the icon, its selected state and a click
 * listener that selects the item. The outer SelectableListAdapter keeps the selection, and the
 * holder reaches it through outer().
 */
package whitebalance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewUtils;

import app.screen.ItemWhiteBalanceBinding;

import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.R;

import inflater.ViewInflater;

import java.util.List;

public final class WhiteBalanceAdapter extends SelectableListAdapter<PresetItem> {
    public final class WhiteBalanceViewHolder extends SelectableListAdapter<PresetItem>.BindableViewHolder {
        public final ItemWhiteBalanceBinding binding;

        @Override
        public final void bind(int position, PresetItem item) {
            if (item == null) {
                return;
            }
            // Mode -1 uses the animated preset selector instead of the item's own icon.
            if (item.mode == -1) {
                ((ImageView) this.binding.icon).setImageResource(R.drawable.preset_animate_icon_selector);
            } else {
                ((ImageView) this.binding.icon).setImageResource(item.iconRes);
            }
            ((ImageView) this.binding.icon).setSelected(item == WhiteBalanceAdapter.this.selected);
            ((RelativeLayout) this.binding.root).setOnClickListener(new ItemClickListener(this, item));
        }

        public WhiteBalanceViewHolder(ItemWhiteBalanceBinding binding) {
            super((RelativeLayout) binding.root);
            this.binding = binding;
        }

        // Adapter that owns this holder
        SelectableListAdapter<PresetItem> outer() {
            return WhiteBalanceAdapter.this;
        }
    }

    @Override
    public final BindableViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View view = ViewInflater.inflate(viewGroup, R.layout.item_white_balance, viewGroup, false);
        RelativeLayout root = (RelativeLayout) view;
        ImageView icon = (ImageView) ViewUtils.findChildViewById(view, 2131296735);
        // A layout without the icon view fails here at creation, with the resource name in the
        // message, instead of later in bind.
        if (icon == null) {
            String resourceName = view.getResources().getResourceName(2131296735);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new WhiteBalanceViewHolder(new ItemWhiteBalanceBinding(root, icon));
    }

    public WhiteBalanceAdapter(List<PresetItem> items) {
        super(items);
    }
}
