package app.screen;

import android.widget.LinearLayout;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

/** One tab of the main screen's mode strip (layout item_home_tab). */
public final class HomeTabBinding {
    public final LinearLayout root;
    public final AppUIBoldTextView title;

    public HomeTabBinding(LinearLayout root, AppUIBoldTextView title) {
        this.root = root;
        this.title = title;
    }
}
