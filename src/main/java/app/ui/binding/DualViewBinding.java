/*
 * Groups a RelativeLayout root, two child views and a text view, all passed in by the caller; it
 * inflates or looks up nothing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class DualViewBinding {
    public final View first;
    public final RelativeLayout layout;
    public final View second;

    public final AppCompatTextView divider;

    public DualViewBinding(RelativeLayout layout, View view, View second,
                           AppCompatTextView divider) {
        this.layout = layout;
        // The view argument is stored as first.
        this.first = view;
        this.second = second;
        this.divider = divider;
    }
}
