/*
 * Caches the title, icon, close icon and container of one list row so binding code need not look
 * them up again.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView icon;
    public final ImageView closeIcon;
    public final LinearLayout container;

    /**
     * Each view is found once here by id; an id missing from the row layout leaves its field null.
     */
    public ItemViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.local_music_item);
        this.icon = (ImageView) view.findViewById(R.id.imv_recycler_icon);
        this.closeIcon = (ImageView) view.findViewById(R.id.imv_recycler_close_icon);
        this.container = (LinearLayout) view.findViewById(R.id.music_item_container);
    }
}
