package app.camera.crop;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.support.DisplayUtil;
import app.ui.adapter2.SelectableListAdapter;

/**
 * Adapter driving the horizontal crop-tool strip.
 *
 * <p>Binds each {@link IconItem} to an {@link ImageView}; clicks are passed
 * to the owner set in {@link #owner}.
 */

public final class ToolAdapter extends SelectableListAdapter<IconItem> {
    public ToolOwner owner;

    @Override
    public ToolViewHolder onCreateViewHolder(
        ViewGroup parent, int viewType) {
        // The ImageView is created in code, and its size and margins are set in the holder.
        return new ToolViewHolder(new ImageView(parent.getContext()));
    }

    /** Icon view of a tool item; selection is reflected via {@link ImageView#setSelected}. */
    public final class ToolViewHolder extends BindableViewHolder {
        /** The adapter this holder belongs to. */
        final ToolAdapter adapter = ToolAdapter.this;
        public final ImageView icon;

        public ToolViewHolder(ImageView itemView) {
            super(itemView);
            icon = itemView;
            int size = DisplayUtil.dpToPx(44);
            var params = new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The width is split so that 5.5 icons and their 11 start and end margins fill it.
            // Example: a 1080px screen and 132px icons give (1080 - 726) / 11 = 32px.
            int margin = (int) (
                ((DisplayUtil.getScreenWidth() - (size * 5.5f)) / 11f)
            );
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            itemView.setAdjustViewBounds(true);
            itemView.setLayoutParams(params);
        }

        @Override
        public void bind(int pos, IconItem item) {
            var model = item;
            icon.setImageResource(model.iconRes);
            // Selection is matched by reference.
            icon.setSelected(selected == model);
            // Holders are reused, so the listener is replaced on every bind.
            icon.setOnClickListener(
                new ItemClickListener(this, model, pos)
            );
        }
    }
}
