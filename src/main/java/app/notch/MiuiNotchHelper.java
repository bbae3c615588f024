/*
 * Reports a notch from a system property read through RomProps. On API 26 and up, it adds extra
 * window flags through the hidden addExtraFlags method for full-screen display over the notch. The
 * height depends on a global setting: when force_black is on, it is the status bar height;
 * otherwise it is a framework dimension, falling back to the status bar height.
 */
package app.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;

import app.clicks.ActivityViewPair;
import app.display.BaseNotchHelper;
import app.display.StatusBarUtils;
import app.device.RomProps;

import java.lang.reflect.Method;

public final class MiuiNotchHelper extends BaseNotchHelper {
    public MiuiNotchHelper(int notchIndex) {
        super(notchIndex);
    }

    @Override
    public void applyWindowFlags(Activity activity, ActivityViewPair activityViewPair) {
        super.applyWindowFlags(activity, activityViewPair);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (hasNotch(activity.getWindow())) {
                //设置小米刘海屏全屏显示
                int flag = 0x00000100 | 0x00000200 | 0x00000400;
                try {
                    Method method = Window.class.getMethod("addExtraFlags", int.class);
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    method.invoke(activity.getWindow(), flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getNotchHeight(Window window) {
        if (!hasNotch(window)) {
            return 0;
        }
        // hasNotch does not look at the window, so a null window can get past it; this check keeps
        // the context lookup from failing.
        if (window == null) return 0;
        final Context context = window.getContext();
        int result = 0;
        if (Settings.Global.getInt(window.getContext().getContentResolver(), "force_black", 0) == 1) {
            result = StatusBarUtils.getStatusBarHeight(context);
        } else {
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                result = StatusBarUtils.getStatusBarHeight(context);
            }
        }
        return result;
    }

    @Override
    public boolean hasNotch(Window window) {
        RomProps properties = RomProps.getInstance();
        // Only the exact value "1" counts; a missing property or any other value means no notch.
        if ("1".equals(properties.getProperty("ro.miui.notch"))) {
            return true;
        } else {
            return false;
        }
    }
}
