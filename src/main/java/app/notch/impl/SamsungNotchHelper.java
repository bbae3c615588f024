/*
 * Checks that the framework's built-in cutout string resource exists and is non-empty. When it
 * does, the status bar height is reported as the notch height.
 */
package app.notch.impl;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import app.display.BaseNotchHelper;
import app.display.StatusBarUtils;

/**
 * Samsung before Android P: the notch is read from the framework's built-in cutout string.
 */
public final class SamsungNotchHelper extends BaseNotchHelper {
    public SamsungNotchHelper(int notchIndex) {
        super(notchIndex);
    }

    @Override
    public boolean hasNotch(Window window) {
        if (window == null) {
            return false;
        }
        Resources resources = window.getContext().getResources();
        // getIdentifier returns 0 when the resource is absent, and the check below treats that as
        // no notch.
        int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return resourceId > 0 && !TextUtils.isEmpty(resources.getString(resourceId));
    }

    @Override
    public int getNotchHeight(Window window) {
        return hasNotch(window) ? StatusBarUtils.getStatusBarHeight(window.getContext()) : 0;
    }
}
