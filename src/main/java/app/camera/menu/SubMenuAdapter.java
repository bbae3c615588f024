/*
 * Base adapter for icon-only sub menus laid out in a vertical grid of at most four columns. Every
 * cell is inflated from one layout and given a fixed width computed from the screen width.
 * Subclasses such as the photo and video size adapters supply the icon for each integer item
 * through getIconResource. Binding highlights the cell equal to selectedItem and attaches a click
 * listener carrying the item.
 */
package app.camera.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

import app.analytics.ScreenUtil;
import app.filter.ui.SingleSelectAdapter;
import app.ui.binding.IconBinding;
import timelapse.SecondsClickListener;
import app.viewutil.ViewLookup;

public class SubMenuAdapter extends SingleSelectAdapter<Integer> {
    public static final int horizontalMargin = ScreenUtil.dpToPx(22.5f);
    public static final int verticalMargin = ScreenUtil.dpToPx(15f);
    public static final int edgeMargin = ScreenUtil.dpToPx(0f);
    /**
     * Computed once at class load: twice horizontalMargin, twice verticalMargin and three times
     * edgeMargin are subtracted from the screen width, and the rest is split into four columns, so
     * the cell width does not grow when fewer columns are used.
     */
    public static final float itemWidth = (ScreenUtil.getScreenWidth() - 2 * horizontalMargin - 2 * verticalMargin - 3 * edgeMargin) / 4f;

    public SubMenuAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public final void attachTo(RecyclerView rv) {
        super.attachTo(rv);
        // 最多4列，无数据时按4列
        int itemCount = getItemCount();
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(),
                itemCount > 0 ? Math.min(itemCount, 4) : 4, GridLayoutManager.VERTICAL, false));
    }

    @NonNull
    @Override
    public final ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_sub_menu, parent, false);
        // Fails fast with the resource name if the layout lacks the icon view.
        ImageView icon = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_icon);
        if (icon == null) {
            String resourceName = view.getResources().getResourceName(R.id.iv_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RelativeLayout itemView = (RelativeLayout) view;
        IconBinding binding = new IconBinding(itemView, icon);
        // getLayoutParams is non-null here because inflating with a parent and false gives the
        // view the parent's layout params without adding it.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = (int) itemWidth;
        itemView.setLayoutParams(lp);

        return new SubMenuViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    // 由子类提供图标
    public Integer getIconResource(Integer item) {
        // The base body throws a NullPointerException, so each concrete sub menu needs its own
        // override; an override that returns null leaves the icon untouched.
        throw null;
    }

    public final class SubMenuViewHolder extends ItemViewHolder {
        public final SubMenuAdapter adapter = SubMenuAdapter.this;
        public final IconBinding binding;

        public SubMenuViewHolder(@NonNull IconBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(int position, Integer item) {
            // The call goes through the outer adapter, so the subclass override decides the icon.
            Integer iconResource = getIconResource(item);
            if (iconResource != null) {
                binding.icon.setImageResource(iconResource);
            }

            // Selection is set on the root cell so its selector drawables can show the highlighted
            // state.
            binding.root.setSelected(item.equals(selectedItem));
            binding.root.setOnClickListener(new SecondsClickListener(this, item, 1));
        }
    }
}
