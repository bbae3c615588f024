package app.view;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * View binding of SpinnerDialog's layout (0x7f0c0064): the root and its spinning icon. kind tells
 * which layout built it.
 */
public final class SpinnerViews {
    public final RelativeLayout root;
    public final View child;
    public final int kind;

    public SpinnerViews(RelativeLayout root, View child, int kind) {
        this.root = root;
        this.child = child;
        this.kind = kind;
    }
}
