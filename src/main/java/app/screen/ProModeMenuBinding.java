/*
 * Keeps a settings menu's views as final fields set once: two menu item views for total time and
 * interval, three option rows and an action text.
 */
package app.screen;

import android.widget.RelativeLayout;

import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

/**
 * Views of the time-lapse settings menu dialog (ProModeMenuDialog).
 */
public final class ProModeMenuBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout mainLayout;
    public final ProModeMenuItemView totalTimeItem;
    public final ProModeMenuItemView intervalItem;
    public final RelativeLayout firstOption;
    public final RelativeLayout secondOption;
    public final RelativeLayout thirdOption;
    public final AppUIBoldTextView actionText;

    /**
     * rootView, mainLayout and the three option rows are all RelativeLayout, and the two menu
     * items share a type too. The argument order alone decides which view each field names.
     */
    public ProModeMenuBinding(RelativeLayout rootView, RelativeLayout mainLayout, ProModeMenuItemView totalTimeItem,
                              ProModeMenuItemView intervalItem, RelativeLayout firstOption, RelativeLayout secondOption,
                              RelativeLayout thirdOption, AppUIBoldTextView actionText) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.totalTimeItem = totalTimeItem;
        this.intervalItem = intervalItem;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.actionText = actionText;
    }
}
