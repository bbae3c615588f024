/*
 * Keeps a hint layout's root, an icon and three constraint Groups. A Group's visibility applies to
 * every view it references, so callers can switch whole sections of the hint through these three
 * fields.
 */
package app.screen;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * The views of the first-use option hint that tutorial.OptionDialog wires.
 */
public final class OptionDialogBinding {
    public final ConstraintLayout root;
    public final Group firstGroup;
    public final Group secondGroup;
    public final Group thirdGroup;
    public final ImageView iconView;

    public OptionDialogBinding(ConstraintLayout root, Group firstGroup, Group secondGroup, Group thirdGroup, ImageView iconView) {
        this.root = root;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.iconView = iconView;
    }
}
