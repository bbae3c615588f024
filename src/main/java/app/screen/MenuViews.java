/*
 * Keeps the views of a small menu layout as final fields set once by the constructor.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUITextView;

/** Views of MenuDialog's layout: an icon, a close button and two options. */
public final class MenuViews {
    public final RelativeLayout root;
    public final ImageView firstIcon;
    public final ImageView iconButton;
    public final LinearLayout optionLayout;
    public final AppUITextView firstOption;
    public final AppUITextView secondOption;

    /**
     * firstOption and secondOption share a type, as do firstIcon and iconButton. A caller passing
     * them in the wrong order still compiles, but then binds clicks to the wrong views.
     */
    public MenuViews(RelativeLayout root, ImageView firstIcon, ImageView iconButton, LinearLayout optionLayout,
                     AppUITextView firstOption, AppUITextView secondOption) {
        this.root = root;
        this.firstIcon = firstIcon;
        this.iconButton = iconButton;
        this.optionLayout = optionLayout;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }
}
