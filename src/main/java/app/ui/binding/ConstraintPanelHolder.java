/*
 * Holds references to ten views of one layout as final fields, set once in the constructor: two
 * ConstraintLayouts, an ImageView, a RelativeLayout and six text views. Callers read the fields
 * directly, and nothing in the class changes them.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class ConstraintPanelHolder {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final ImageView iconImage;
    public final RelativeLayout container;
    public final AppUIBoldTextView titleText;
    public final AppUITextView bodyText;
    public final AppUITextView captionText;
    public final AppUIMediumTextView mediumText;
    public final AppUITextView footerText;
    public final AppUITextView hintText;

    /**
     * Each argument lands in the field of the same name. bodyText, captionText, footerText and
     * hintText share the AppUITextView type, so swapping two of them at a call site compiles and
     * binds the wrong view.
     */
    public ConstraintPanelHolder(@NonNull ScrollView rootView, @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage, @NonNull RelativeLayout container, @NonNull AppUIBoldTextView titleText, @NonNull AppUITextView bodyText, @NonNull AppUITextView captionText, @NonNull AppUIMediumTextView mediumText, @NonNull AppUITextView footerText, @NonNull AppUITextView hintText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.mediumText = mediumText;
        this.footerText = footerText;
        this.hintText = hintText;
    }

}
