/*
 * Plain holder of one filter group item's views: the root, the ivNew image, and two group-name
 * text views, one regular (tvGroupNameDef) and one bold (tvGroupNameSel).
 */
package app.databinding;

import android.widget.RelativeLayout;
import android.widget.ImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of FilterGroupAdapter, looked up in its constructor.
 */
public final class ItemFilterGroupBinding {
    public final RelativeLayout root;
    public final ImageView ivNew;
    public final AppUITextView tvGroupNameDef;
    public final AppUIBoldTextView tvGroupNameSel;

    /**
     * Stores the given views as they are, with no null checks.
     */
    public ItemFilterGroupBinding(RelativeLayout root, ImageView ivNew, AppUITextView tvGroupNameDef, AppUIBoldTextView tvGroupNameSel) {
        this.root = root;
        this.ivNew = ivNew;
        this.tvGroupNameDef = tvGroupNameDef;
        this.tvGroupNameSel = tvGroupNameSel;
    }
}
