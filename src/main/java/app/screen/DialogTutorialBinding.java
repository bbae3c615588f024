/*
 * Keeps the tutorial dialog's root, its title, description and action texts, and the image area's
 * layout, compare view and placeholder image. Each is set once by the constructor.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.CompareImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * The views of the single tutorial dialog that SingleTutorialDialog wires.
 */
public final class DialogTutorialBinding {
    public final RelativeLayout root;
    public final AppUITextView actionText;
    public final CompareImageView compareImage;
    public final ImageView placeholderImage;
    public final RelativeLayout imageLayout;
    public final AppUITextView descText;
    public final AppUIBoldTextView titleText;

    /**
     * actionText and descText are both AppUITextView and sit apart in the parameter list, so their
     * positions must be matched by hand.
     */
    public DialogTutorialBinding(RelativeLayout root, AppUITextView actionText, CompareImageView compareImage, ImageView placeholderImage,
                                 RelativeLayout imageLayout, AppUITextView descText, AppUIBoldTextView titleText) {
        this.root = root;
        this.actionText = actionText;
        this.compareImage = compareImage;
        this.placeholderImage = placeholderImage;
        this.imageLayout = imageLayout;
        this.descText = descText;
        this.titleText = titleText;
    }
}
