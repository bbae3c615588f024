/*
 * Keeps the views of a preview screen as final fields set once: an original image and an effect
 * image, a toggle for the effect, a frame-animation view, a top bar, and apply and cancel
 * controls.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.vavcomposition.serialframes.SerialFramesView;
import com.prilaren.zendavo.view.ScaleImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

/** Views of the low-light preview screen (layout album_low_light_preview_activity). */
public final class LowLightBinding {
    public final RelativeLayout root;
    public final ImageView ivCancel, ivEffectToggle;
    public final ScaleImageView ivEffect, ivOrigin;
    public final RelativeLayout rlTopBar;
    public final SerialFramesView sfvAnimation;
    public final AppUIBoldTextView tvApply;

    /**
     * The parameter order differs from the field declarations, with ivEffectToggle coming fifth
     * after both images. ivEffect and ivOrigin share a type, so swapped arguments compile
     * silently.
     */
    public LowLightBinding(RelativeLayout root, ImageView ivCancel, ScaleImageView ivEffect, ScaleImageView ivOrigin,
                           ImageView ivEffectToggle, RelativeLayout rlTopBar, SerialFramesView sfvAnimation,
                           AppUIBoldTextView tvApply) {
        this.root = root;
        this.ivCancel = ivCancel;
        this.ivEffect = ivEffect;
        this.ivOrigin = ivOrigin;
        this.ivEffectToggle = ivEffectToggle;
        this.rlTopBar = rlTopBar;
        this.sfvAnimation = sfvAnimation;
        this.tvApply = tvApply;
    }
}
