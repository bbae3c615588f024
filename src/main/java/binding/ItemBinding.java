/*
 * Keeps the root, icon, rounded image and two text views of one new-feature page in final fields,
 * set once by the constructor with no lookup or null checks.
 */
package binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of one editor new-feature page (layout item_edit_new_feature).
 */
public final class ItemBinding {
    public final RelativeLayout root;
    public final ImageView icon;
    public final RoundedImageView image;
    public final AppUITextView description;
    public final AppUIBoldTextView title;

    /**
     * description takes an AppUITextView and title an AppUIBoldTextView.
     */
    public ItemBinding(RelativeLayout root, ImageView icon, RoundedImageView image, AppUITextView description,
                       AppUIBoldTextView title) {
        this.root = root;
        this.icon = icon;
        this.image = image;
        this.description = description;
        this.title = title;
    }
}
