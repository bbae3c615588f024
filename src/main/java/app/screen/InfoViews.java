/*
 * Keeps the root frame and three child views of one dialog layout as final fields assigned once.
 * The three children are typed only as View.
 */
package app.screen;

import android.view.View;
import android.widget.FrameLayout;

/**
 * View binding of InfoDialog's layout (0x7f0c0068).
 */
public final class InfoViews {
    public final FrameLayout root;
    public final View icon;
    public final View content;
    public final View title;

    public InfoViews(FrameLayout root, View icon, View content, View title) {
        this.root = root;
        this.icon = icon;
        this.content = content;
        this.title = title;
    }
}
