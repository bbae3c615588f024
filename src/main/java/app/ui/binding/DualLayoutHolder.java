/*
 * Pairs two RelativeLayouts, leftLayout and rightLayout, as final fields set in the constructor;
 * since both share a type, argument order alone decides which is which.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class DualLayoutHolder {
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;

    public DualLayoutHolder(@NonNull RelativeLayout leftLayout, @NonNull RelativeLayout rightLayout) {
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

}
