/*
 * Same flow as the target-circle listener, but for the source circle. Starting a drag cancels
 * auto-hide and selects manual focus. Each change updates the source label and the preview
 * distance with the flag set to false, and ending the drag schedules hiding.
 */
package focus;

import com.prilaren.zendavo.function.promode.RotateSeekBar;
import com.prilaren.zendavo.function.promode.afb.AFBLayout;

import distance.DistanceUtils;

public final class FocusRotateListener implements RotateSeekBar.OnRotateListener {

    public final AFBLayout layout;
    public final float scale;

    public FocusRotateListener(AFBLayout layout, float scale) {
        this.layout = layout;
        this.scale = scale;
    }

    @Override
    public void onRotateStart() {
        layout.cancelHideTimer();
        layout.preview.setFocusMode("focus_mode_manual2", false, true, true);
    }

    @Override
    public void onPercentChanged(float percent) {
        // This equals percent, since 1 - (1 - p) = p, for example 0.3 stays 0.3. The mapped
        // distance is then multiplied by scale.
        double f = DistanceUtils.percentToDistance(1f - (-1f * percent + 1f));
        float val = (float) f * scale;
        layout.updateDistanceText(layout.binding.sourceCircle, val);
        layout.preview.setFocusDistance(val, false);
    }

    @Override
    public void onRotateEnd() {
        layout.scheduleHide();
    }

}
