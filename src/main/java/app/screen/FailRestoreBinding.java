/*
 * Keeps FailRestoreDialog's FrameLayout root and three plain View references: a button, an
 * indicator and a pager. Anything beyond View methods needs a cast.
 */
package app.screen;

import android.view.View;
import android.widget.FrameLayout;

/**
 * View binding of FailRestoreDialog's layout (view_fail_restore).
 */
public final class FailRestoreBinding {
    public final FrameLayout root;
    public final View button;
    public final View indicator;
    public final View pager;

    public FailRestoreBinding(FrameLayout root, View button, View indicator, View pager) {
        this.root = root;
        this.button = button;
        this.indicator = indicator;
        this.pager = pager;
    }
}
