/*
 * RecyclerView adapter that shows white balance modes as a horizontal row of icons. It builds each
 * row from a layout and binds each row's icon, selected state and click listener. Selection itself
 * is handled by SingleSelectAdapter: a click goes to WbItemClickListener, which goes to
 * setSelectedItem.
 */
package whitebalance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.binding.IconBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.CameraUtils;
import app.filter.ui.SingleSelectAdapter;

import android.view.LayoutInflater;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

public final class WbModeAdapter extends SingleSelectAdapter<WbMode> {

    public WbModeAdapter() {
        // Starts empty. The owner supplies the list later through setItems.
        super(new ArrayList());
    }

    @Override
    public final SingleSelectAdapter<WbMode>.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int res) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wb_icon, viewGroup, false);
        RelativeLayout layout = (RelativeLayout) view;
        ImageView icon = (ImageView) CameraUtils.findViewRecursive(view, R.id.iv_wb_icon);
        // A layout without the icon view fails right away, with the resource name in the message.
        if (icon == null) {
            String resourceName = view.getResources().getResourceName(R.id.iv_wb_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        IconBinding binding = new IconBinding(layout, icon);
        return new WbModeHolder(binding);
    }

    /**
     * view holder class
     */
    public final class WbModeHolder extends SingleSelectAdapter<WbMode>.ItemViewHolder {
        public final IconBinding binding;
        // owning adapter, used by the item click listener
        final WbModeAdapter adapter = WbModeAdapter.this;

        public WbModeHolder(IconBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(int position, WbMode item) {
            // A null item leaves the recycled row as it was, including its old icon and listener.
            if (item != null) {
                // An item with id -1 shows the back icon instead of its own.
                if (item.id == -1) {
                    binding.icon.setImageResource(R.drawable.wb_tool_btn_back);
                } else {
                    binding.icon.setImageResource(item.iconRes);
                }
                // Only the adapter's current selection is drawn in the selected state.
                binding.icon.setSelected(item == WbModeAdapter.this.selectedItem);
                // Each bind replaces the row's listener, so a recycled row always acts on its
                // current item.
                binding.root.setOnClickListener(new WbItemClickListener(this, item));
            }
        }
    }
}
