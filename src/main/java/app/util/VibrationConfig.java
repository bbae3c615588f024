/*
 * Holds a shared Vibrator, null until assigned, and a default pattern: wait 0 ms, then vibrate for
 * 50 ms.
 */
package app.util;

import android.os.Vibrator;

public class VibrationConfig {
    public static Vibrator vibrator;
    public static long[] vibratePattern = new long[]{0, 50};
}
