/*
 * Shows ratio options as a row of icon views with one selected item. Each icon gets a
 * RatioClickListener, which decides whether the click changes the selection.
 */
package app.crop;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.ui.SingleSelectAdapter;
import app.analytics.ScreenUtil;

public final class RatioAdapter extends SingleSelectAdapter<RatioOption> {

    public RatioAdapter.RatioSelectListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioViewHolder(new ImageView(parent.getContext()));
    }

    public interface RatioSelectListener {
    }

    public final class RatioViewHolder extends SingleSelectAdapter<RatioOption>.ItemViewHolder {
            public final ImageView image;

            public RatioViewHolder(ImageView itemView) {
                super(itemView);
                this.image = itemView;
                int width = ScreenUtil.dpToPx(44.0f);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, -2);
                // Margins are sized so that five and a half items fit across the screen, since 5.5
                // widths plus 11 margins equal the screen width. At 1080 px with 132 px items,
                // each margin is (1080 - 726) / 11, truncated to 32.
                int margin = (int) ((ScreenUtil.getScreenWidth() - width * 5.5f) / 11.0f);
                lp.setMarginStart(margin);
                lp.setMarginEnd(margin);
                itemView.setAdjustViewBounds(true);
                itemView.setLayoutParams(lp);
            }

            // The adapter this holder belongs to
            RatioAdapter getAdapter() {
                return RatioAdapter.this;
            }

            @Override
            public final void bind(int position, Object item) {
                RatioOption data = (RatioOption) item;
                this.image.setImageResource(data.iconRes);
                // Selection is tested by identity against the adapter's selectedItem.
                this.image.setSelected(RatioAdapter.this.selectedItem == data);
                // A new listener on each bind keeps it tied to the item this recycled holder
                // currently shows.
                this.image.setOnClickListener(new RatioClickListener(this, data, position));
            }
        }
}
