/*
 * Holds a single icon image view.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class IconOnlyBinding {

    public final ImageView icon;

    /**
     * The root argument is accepted but not stored.
     */
    public IconOnlyBinding(RelativeLayout rootView, ImageView icon) {
        this.icon = icon;
    }
}
