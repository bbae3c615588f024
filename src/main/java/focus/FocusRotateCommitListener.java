/*
 * Drives manual focus from the rotary control tied to the target circle. Starting a drag cancels
 * the auto-hide timer and switches the preview to manual focus. Each change shows the scaled
 * distance on the target circle and applies it with the flag set to true. Ending the drag
 * schedules the panel to hide again.
 */
package focus;

import com.prilaren.zendavo.function.promode.RotateSeekBar;
import com.prilaren.zendavo.function.promode.afb.AFBLayout;

import distance.DistanceUtils;

public final class FocusRotateCommitListener implements RotateSeekBar.OnRotateListener {

    public final AFBLayout layout;
    public final float scale;

    public FocusRotateCommitListener(AFBLayout layout, float scale) {
        this.layout = layout;
        this.scale = scale;
    }

    @Override
    public void onRotateStart() {
        layout.cancelHideTimer();
        layout.preview.setFocusMode("focus_mode_manual2", false, true, true);
        layout.preview.setFocusMode("focus_mode_manual2", false, true, true);
    }

    @Override
    public void onPercentChanged(float percent) {
        // The argument reduces to percent itself, because 1 - (1 - p) = p.
        double f = DistanceUtils.percentToDistance(1f - (-1f * percent + 1f));
        float val = (float) f * scale;
        layout.updateDistanceText(layout.binding.targetCircle, val);
        layout.preview.setFocusDistance(val, true);
    }

    @Override
    public void onRotateEnd() {
        layout.scheduleHide();
    }
}
