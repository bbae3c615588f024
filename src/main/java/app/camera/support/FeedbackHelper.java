package app.camera.support;

import android.content.Context;
import android.os.Vibrator;

import app.core.AppContext;
import app.util.VibrationConfig;

/** A short haptic tick (VibrationConfig's pattern) when a value snaps or an item is picked. */
public final class FeedbackHelper {

    public static void show() {
        if (VibrationConfig.vibrator == null && AppContext.context != null) {
            VibrationConfig.vibrator = (Vibrator) AppContext.context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        Vibrator vibrator = VibrationConfig.vibrator;
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationConfig.vibratePattern, -1);
        }
    }
}
