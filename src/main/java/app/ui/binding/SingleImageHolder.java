/*
 * Keeps one ImageView, iconImage, as a final field set in the constructor.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class SingleImageHolder {
    public final ImageView iconImage;

    public SingleImageHolder(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage) {
        this.iconImage = iconImage;
    }

}
