package edit.anim;

import ads.listener.AdMath;

import edit.adjust.AdjustRanges;

import android.animation.ValueAnimator;

import com.prilaren.zendavo.edit.EditEvent;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Interpolates the crop state between its start and end values and requests a re-render.
 */
public final class CropAnimUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    public final CropController target;
    public final float fromScale;
    public final float toScale;
    public final float fromOffsetX;
    public final float toOffsetX;
    public final float fromOffsetY;
    public final float toOffsetY;

    /**
     * Arguments alternate start and end values: scale, then offsetX, then offsetY, matching how
     * animateTo passes them.
     */
    public CropAnimUpdateListener(CropController cropController, float f, float f2, float f3, float f4, float f5, float f6) {
        this.target = cropController;
        this.fromScale = f;
        this.toScale = f2;
        this.fromOffsetX = f3;
        this.toOffsetX = f4;
        this.fromOffsetY = f5;
        this.toOffsetY = f6;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CropController cropController = this.target;
        // The animator in animateTo runs from 0 to 1; at 0 each field takes its from value.
        float f = (Float) animator.getAnimatedValue();
        CropState state = cropController.state;
        // Writes straight into the CropState shared with the edit session's crop model, so no copy
        // needs syncing.
        state.scale = AdMath.scaleOffset(this.toScale, this.fromScale, f, this.fromScale);
        state.offsetX = AdMath.scaleOffset(this.toOffsetX, this.fromOffsetX, f, this.fromOffsetX);
        state.offsetY = AdMath.scaleOffset(this.toOffsetY, this.fromOffsetY, f, this.fromOffsetY);
        LinkedHashMap adjustRanges = AdjustRanges.defaults;
        // Posted on every frame so the preview follows the animation.
        EventBus.getDefault().post(EditEvent.EVENT_UPDATE_RENDER);
    }
}
