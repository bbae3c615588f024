/*
 * Inflates one list row and keeps its root and two text views, so an adapter can build and fill
 * rows without repeated lookups.
 */
package app.screen;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

/**
 * One row of the time-lapse duration and speed lists (layout controls_item_duration).
 */
public final class ItemDurationBinding {
    public final RelativeLayout root;
    public final AppUITextView label;
    public final AppUITextView indicator;

    public ItemDurationBinding(RelativeLayout root, AppUITextView label, AppUITextView indicator) {
        this.root = root;
        this.label = label;
        this.indicator = indicator;
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params and the list adds the row
     * itself. The root cast throws if the layout's top view is not a RelativeLayout, and a missing
     * id leaves that field null.
     */
    public static ItemDurationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.controls_item_duration, parent, false);
        return new ItemDurationBinding(root, root.findViewById(R.id.tv_item_duration_label),
                root.findViewById(R.id.tv_item_duration_indicator));
    }
}
