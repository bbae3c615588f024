/*
 * Holds an icon, a regular text label and two bold titles passed in by the caller. The
 * RelativeLayout root parameter is accepted but not stored, and no argument is checked for null.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class PanelBinding {
    public final ImageView icon;

    public final AppUITextView label;

    public final AppUIBoldTextView titleLeft;

    public final AppUIBoldTextView titleRight;

    public PanelBinding(RelativeLayout rootView, ImageView icon, AppUITextView label,
                        AppUIBoldTextView titleLeft, AppUIBoldTextView titleRight) {
        this.icon = icon;
        this.label = label;
        this.titleLeft = titleLeft;
        this.titleRight = titleRight;
    }
}
