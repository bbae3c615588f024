/*
 * Holds references to the AEB hint's root, its three Group views, an icon and two bold labels. The
 * constructor only stores what it is given.
 */
package app.screen;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

/**
 * The views of the first-use AEB hint that AebDialog wires.
 */
public final class AebDialogBinding {
    public final ConstraintLayout root;
    public final Group firstGroup;
    public final Group secondGroup;
    public final Group thirdGroup;
    public final ImageView iconView;
    public final AppUIBoldTextView firstLabel;
    public final AppUIBoldTextView secondLabel;

    /**
     * The three Group arguments share a type, so passing them in the wrong order compiles and
     * silently swaps which group each field refers to.
     */
    public AebDialogBinding(ConstraintLayout root, Group firstGroup, Group secondGroup, Group thirdGroup, ImageView iconView,
                            AppUIBoldTextView firstLabel, AppUIBoldTextView secondLabel) {
        this.root = root;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.iconView = iconView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
