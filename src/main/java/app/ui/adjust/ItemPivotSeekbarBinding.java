/*
 * Keeps one seek bar row's root, seek bar and two text views as final fields.
 */
package app.ui.adjust;

import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;

/** Views of one row of layout item_pivot_seekbar. */
public final class ItemPivotSeekbarBinding {
    public final RelativeLayout rootLayout;
    public final PivotSeekbar seekbar;
    public final AppUIMediumTextView titleView;
    public final AppUIMediumTextView valueView;

    /**
     * titleView and valueView share a type, so passing them swapped compiles but shows the value
     * where the title belongs.
     */
    public ItemPivotSeekbarBinding(RelativeLayout rootLayout, PivotSeekbar seekbar, AppUIMediumTextView titleView,
                                   AppUIMediumTextView valueView) {
        this.rootLayout = rootLayout;
        this.seekbar = seekbar;
        this.titleView = titleView;
        this.valueView = valueView;
    }
}
