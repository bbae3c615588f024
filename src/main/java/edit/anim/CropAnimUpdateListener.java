/*
 * Drives one crop animation frame. Each animator tick writes a new scale and new X/Y offsets into
 * the controller's shared CropState, then posts a render-update event on the default EventBus.
 */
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
    /**
     * Controller whose CropState is written in place; CropController.animateTo creates one such
     * listener per animation.
     */
    public final CropController target;
    public final float fromScale;
    public final float toScale;
    public final float fromOffsetX;
    public final float toOffsetX;
    public final float fromOffsetY;
    public final float toOffsetY;

    public CropAnimUpdateListener(CropController cropController, float fromScale, float toScale,
            float fromOffsetX, float toOffsetX, float fromOffsetY, float toOffsetY) {
        this.target = cropController;
        this.fromScale = fromScale;
        this.toScale = toScale;
        this.fromOffsetX = fromOffsetX;
        this.toOffsetX = toOffsetX;
        this.fromOffsetY = fromOffsetY;
        this.toOffsetY = toOffsetY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CropController cropController = this.target;
        // The cast relies on the animator being built with ofFloat, as animateTo does, which gives
        // a fraction running from 0 to 1.
        float fraction = (Float) animator.getAnimatedValue();
        CropState state = cropController.state;
        // Each value is passed as end, start, fraction, start, so one fraction moves scale and
        // both offsets together.
        state.scale = AdMath.scaleOffset(this.toScale, this.fromScale, fraction, this.fromScale);
        state.offsetX = AdMath.scaleOffset(this.toOffsetX, this.fromOffsetX, fraction, this.fromOffsetX);
        state.offsetY = AdMath.scaleOffset(this.toOffsetY, this.fromOffsetY, fraction, this.fromOffsetY);
        LinkedHashMap adjustRanges = AdjustRanges.defaults;
        // Posted on every tick, after all three fields are written, so a render triggered by it
        // sees the whole updated state.
        EventBus.getDefault().post(EditEvent.EVENT_UPDATE_RENDER);
    }
}
