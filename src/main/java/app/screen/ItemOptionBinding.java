/*
 * Inflates one option row and keeps its card root, icon and label, plus the two views that mark
 * the selected and unselected states, so an adapter can toggle those marks per row.
 */
package app.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

/**
 * One row of the time-lapse option list (layout controls_item_option).
 */
public final class ItemOptionBinding {
    public final CardView root;
    public final ImageView icon;
    public final AppUITextView label;
    public final ImageView selectedIcon;
    public final View unselectedIndicator;

    public ItemOptionBinding(CardView root, ImageView icon, AppUITextView label, ImageView selectedIcon,
                             View unselectedIndicator) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.selectedIcon = selectedIcon;
        this.unselectedIndicator = unselectedIndicator;
    }

    /**
     * The parent only supplies layout params, since attachToRoot is false and the list adds the
     * row. The root cast throws ClassCastException if the layout's top view is not a CardView.
     * Each findViewById result is cast to the matching constructor parameter type, so an id on a
     * view of the wrong kind also fails here.
     */
    public static ItemOptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        CardView root = (CardView) inflater.inflate(R.layout.controls_item_option, parent, false);
        return new ItemOptionBinding(root, root.findViewById(R.id.iv_item_option_icon),
                root.findViewById(R.id.tv_item_option_label), root.findViewById(R.id.iv_item_option_selected),
                root.findViewById(R.id.v_item_option_unselected));
    }
}
