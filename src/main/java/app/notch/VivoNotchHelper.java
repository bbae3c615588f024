/*
 * Asks the hidden FtFeature class, loaded by reflection from the window context's class loader,
 * whether feature 0x00000020 is supported, and uses the status bar height as the notch height when
 * it is.
 */
package app.notch;

import android.view.Window;

import app.display.BaseNotchHelper;
import app.display.StatusBarUtils;

import java.lang.reflect.Method;

/**
 * vivo刘海屏适配判断.
 */
public final class VivoNotchHelper extends BaseNotchHelper {
    /**
     * Set on each hasNotch call that gets as far as loading FtFeature; it stays null if loading
     * never succeeds.
     */
    public Class featureClass;

    public VivoNotchHelper(int notchIndex) {
        super(notchIndex);
    }

    @Override
    public boolean hasNotch(Window window) {
        if (window == null) {
            return false;
        }
        ClassLoader classLoader = window.getContext().getClassLoader();
        try {
            featureClass = classLoader.loadClass("android.util.FtFeature");
            Method method = featureClass.getMethod("isFeatureSupport", int.class);

            // 查询刘海屏特性是否支持
            return (boolean) method.invoke(featureClass, 0x00000020);
        } catch (Throwable e) {
        }
        // Any Throwable, such as a missing class or method, ends here as false.
        return false;
    }

    @Override
    public int getNotchHeight(Window window) {
        if (!hasNotch(window)) {
            return 0;
        }
        return StatusBarUtils.getStatusBarHeight(window.getContext());
    }

}
