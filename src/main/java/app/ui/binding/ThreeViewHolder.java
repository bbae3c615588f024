/*
 * Keeps a RelativeLayout container and two Views as final fields; topView and bottomView share the
 * View type, so only argument order separates them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class ThreeViewHolder {
    public final RelativeLayout container;
    public final View topView;
    public final View bottomView;

    public ThreeViewHolder(@NonNull RelativeLayout container, @NonNull View topView, @NonNull View bottomView) {
        this.container = container;
        this.topView = topView;
        this.bottomView = bottomView;
    }

}
