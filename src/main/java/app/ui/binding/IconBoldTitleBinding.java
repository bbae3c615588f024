/*
 * Holds an image view and a bold title view passed to the constructor; it inflates or finds
 * nothing itself.
 */
package app.ui.binding;

import android.widget.ImageView;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class IconBoldTitleBinding {
    public final ImageView icon;

    public final AppUIBoldTextView title;

    public IconBoldTitleBinding(ImageView icon, AppUIBoldTextView title) {
        this.icon = icon;
        this.title = title;
    }
}
