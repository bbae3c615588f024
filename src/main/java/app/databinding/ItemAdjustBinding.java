/*
 * Holds the views of one adjust list item. inflate creates the item_adjust layout and looks up
 * each child once, and the constructor receives them in field order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.risingcabbage.hd.camera.R;

/**
 * Views of one adjust item (layout item_adjust), used by the adjust lists of the editors.
 */
public final class ItemAdjustBinding {
    public final View root;
    public final View hasUseDot;
    public final View icon;
    public final View title;
    public final View valueText;
    public final View indicator;

    public ItemAdjustBinding(View root, View hasUseDot, View icon, View title, View valueText, View indicator) {
        this.root = root;
        this.hasUseDot = hasUseDot;
        this.icon = icon;
        this.title = title;
        this.valueText = valueText;
        this.indicator = indicator;
    }

    public static ItemAdjustBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params, and the caller must add
        // the returned root itself.
        View root = inflater.inflate(R.layout.item_adjust, parent, false);
        // Each field holds whatever findViewById returns, which is null when the layout lacks that
        // ID.
        return new ItemAdjustBinding(root, root.findViewById(R.id.iv_adjust_use_dot), root.findViewById(R.id.iv_adjust_icon),
                root.findViewById(R.id.tv_pivot_title), root.findViewById(R.id.tv_pivot_value),
                root.findViewById(R.id.v_adjust_indicator));
    }
}
