/*
 * Holds the four views of the tip dialog. They are set once through the constructor and read
 * directly by the dialog code, and the class has no behaviour of its own.
 */
package app.ads5;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.RadiusRelativeLayout;

/**
 * Views of the time-lapse tip dialog (SimpleDialog).
 */
public final class DialogBinding {
    public final RelativeLayout root;
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    public final RadiusRelativeLayout radiusLayout;

    /**
     * Takes views that were already found; it does no lookup itself.
     */
    public DialogBinding(RelativeLayout root, ImageView imageView, LinearLayout linearLayout,
                         RadiusRelativeLayout radiusLayout) {
        this.root = root;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.radiusLayout = radiusLayout;
    }
}
