/*
 * Fallback helper for screens without a notch: hasNotch always answers false and getNotchHeight
 * always 0, for any window, even null.
 */
package app.notch;

import android.view.Window;

import app.display.BaseNotchHelper;

/**
 * 默认的空实现，没有刘海屏.
 */
public final class DefaultNotchHelper extends BaseNotchHelper {
    public DefaultNotchHelper(int notchIndex) {
        super(notchIndex);
    }

    @Override
    public boolean hasNotch(Window window) {
        return false;
    }

    @Override
    public int getNotchHeight(Window window) {
        return 0;
    }
}
