/*
 * Treats the window as notched when the package manager reports a vendor system feature, and then
 * uses the status bar height as the notch height; a null window gives false and 0.
 */
package app.notch;

import android.view.Window;

import app.display.BaseNotchHelper;
import app.display.StatusBarUtils;

/**
 * 判断手机中是否有Oppo刘海屏.
 */
public final class OppoNotchHelper extends BaseNotchHelper {
    public OppoNotchHelper(int notchIndex) {
        super(notchIndex);
    }

    @Override
    public boolean hasNotch(Window window) {
        if (window == null) {
            return false;
        }
        return window.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public int getNotchHeight(Window window) {
        if (!hasNotch(window)) {
            return 0;
        }
        return StatusBarUtils.getStatusBarHeight(window.getContext());
    }

}
