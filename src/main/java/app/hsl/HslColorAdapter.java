/*
 * Shows a horizontal strip of HSL color swatches in which one item can be selected. Each row comes
 * from a layout holding a dot view and a RadiusView, wrapped in a ThreeViewHolder. Binding paints
 * the dot, marks the selected item, and shows the RadiusView only once the item's HSL values move
 * away from their 0.5 start. Taps go through HslClickListener with kind 0, which calls
 * setSelectedItem on this adapter.
 */
package app.hsl;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.l.b0_2;
import com.prilaren.zendavo.edit.bottompanel.hsl.HslColorDotView;
import com.prilaren.zendavo.view.RadiusView;
import com.risingcabbage.hd.camera.R;

import app.analytics.ScreenUtil;
import app.filter.ui.SingleSelectAdapter;
import app.media.ViewUtils;
import app.ui.binding.ThreeViewHolder;
import math.MathUtil.AdjustValueUtils;

public final class HslColorAdapter extends SingleSelectAdapter<HslColorItem> {
    
    @Override
    public void attachTo(RecyclerView rv) {
        super.attachTo(rv);
        // Set after super.attachTo, so this horizontal manager replaces any manager the base call
        // may have set.
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }
    
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = b0_2.a(parent, R.layout.item_hsl_color, parent, false);
        // missingId holds the first view not yet found, so the exception names that id. For
        // example, if the dot view exists but rv_dot_sel does not, the message names rv_dot_sel.
        int missingId = R.id.hsl_color_dot_view;
        HslColorDotView dotView = (HslColorDotView) ViewUtils.findViewByIdRecursive(view, R.id.hsl_color_dot_view);
        if (dotView != null) {
            missingId = R.id.rv_dot_sel;
            RadiusView dotSelView = (RadiusView) ViewUtils.findViewByIdRecursive(view, R.id.rv_dot_sel);
            if (dotSelView != null) {
                ThreeViewHolder holder = new ThreeViewHolder((RelativeLayout) view, dotView, dotSelView);
                return new HslColorHolder(holder);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public RecyclerView.ItemDecoration createDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.left = ScreenUtil.dpToPx(2f);
                outRect.right = ScreenUtil.dpToPx(2f);
                if (position == 0) {
                    outRect.left = ScreenUtil.dpToPx(18f);
                }
                else if (position == getItemCount() - 1) {
                    outRect.right = ScreenUtil.dpToPx(18f);
                }
            }
        };
    }
    
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }
    
    public final class HslColorHolder extends ItemViewHolder {
        
        public final ThreeViewHolder binding;
        public final HslColorAdapter adapter = HslColorAdapter.this;
        
        public HslColorHolder(ThreeViewHolder binding) {
            super(binding.container);
            this.binding = binding;
        }
        
        @Override
        public void bind(int i, HslColorItem item) {
            // A null item leaves the recycled views, and their old click listener, as they were.
            if (item == null) {
                return;
            }
            HslColorDotView dotView = (HslColorDotView) binding.topView;
            dotView.setHslColor(item);
            dotView.setSelected(item == selectedItem);
            
            // Despite its name, this is the layout's bottomView (rv_dot_sel), tinted with the item
            // color.
            RadiusView topDotView = (RadiusView) binding.bottomView;
            topDotView.setColor(item.color);
            // The view stays hidden only while all three channels are near 0.5. For example, hsl
            // {0.5, 0.62, 0.5} fails at index 1, so the view becomes VISIBLE. INVISIBLE rather
            // than GONE keeps its space in the layout.
            boolean showDot = true;
            for (float v : item.hsl) {
                if (!AdjustValueUtils.nearlyEqual(v, .5f)) {
                    showDot = false;
                    break;
                }
            }
            topDotView.setVisibility(showDot ? View.INVISIBLE : View.VISIBLE);
            
            // A new listener is set on each bind, so a recycled holder's click always selects the
            // item it now shows.
            binding.container.setOnClickListener(new HslClickListener(this, item, 0));
        }
    }
}
