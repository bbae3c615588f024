/*
 * Holds ten views of one layout as final fields, set once in the constructor: an ImageView, a
 * RelativeLayout container, eight text fields of four types, and one IconTextView among them.
 * Callers read the fields directly, and nothing here changes them.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.IconTextView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class MenuViewHolder {
    public final ImageView previewImage;
    public final RelativeLayout container;
    public final AppUITextView titleText;
    public final AppUIBoldTextView primaryText;
    public final AppUIBoldTextView secondaryText;
    public final AppUIMediumTextView mediumText;
    public final AppUITextView captionText;
    public final IconTextView iconText;
    public final AppUIMediumTextView footerText;
    public final AppUITextView hintText;

    /**
     * Several arguments share a type, namely primaryText and secondaryText, titleText with
     * captionText and hintText, and mediumText with footerText, so only their position keeps them
     * apart and a swap compiles unnoticed.
     */
    public MenuViewHolder(@NonNull ScrollView rootView, @NonNull ImageView previewImage, @NonNull RelativeLayout container, @NonNull AppUITextView titleText, @NonNull AppUIBoldTextView primaryText, @NonNull AppUIBoldTextView secondaryText, @NonNull AppUIMediumTextView mediumText, @NonNull AppUITextView captionText, @NonNull IconTextView iconText, @NonNull AppUIMediumTextView footerText, @NonNull AppUITextView hintText) {
        this.previewImage = previewImage;
        this.container = container;
        this.titleText = titleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.mediumText = mediumText;
        this.captionText = captionText;
        this.iconText = iconText;
        this.footerText = footerText;
        this.hintText = hintText;
    }

}
