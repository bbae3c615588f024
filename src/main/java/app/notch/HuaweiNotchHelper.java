/*
 * Detects a notch from a framework string resource. When one exists, it lets the window draw into
 * the cutout area by setting the cutout mode field through reflection. No cutout size is read
 * here, so the notch height is taken to be the status bar height. Both applyWindowFlags and
 * getNotchHeight check hasNotch first.
 */
package app.notch;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.clicks.ActivityViewPair;
import app.display.BaseNotchHelper;
import app.display.StatusBarUtils;

import java.lang.reflect.Field;

/**
 * 华为刘海屏判断.
 */

public final class HuaweiNotchHelper extends BaseNotchHelper {
    public HuaweiNotchHelper(int notchIndex) {
        super(notchIndex);
    }

    @Override
    public void applyWindowFlags(Activity activity, ActivityViewPair activityViewPair) {
        super.applyWindowFlags(activity, activityViewPair);
        if (hasNotch(activity.getWindow())) {
            //开启刘海区域显示
            Window w = activity.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            try {
                // Reflection sets layoutInDisplayCutoutMode to the value named
                // HwLayoutInDisplayCutoutMode_SHORT_EDGES (1); if the field is absent, the
                // exception is printed and the window keeps its attributes.
                Field cutoutModeField = lp.getClass().getField("layoutInDisplayCutoutMode");
                int HwLayoutInDisplayCutoutMode_SHORT_EDGES = 1;
                cutoutModeField.setAccessible(true);
                cutoutModeField.setInt(lp, HwLayoutInDisplayCutoutMode_SHORT_EDGES);
                w.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean hasNotch(Window window) {
        if (window == null) {
            return false;
        }
        try {
            Resources resources = window.getContext().getResources();
            // A missing resource gives id 0 and a failure is swallowed, and both end in false;
            // only a non-empty spec string means a notch.
            int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;
            if (resourceId > 0) {
                spec = resources.getString(resourceId);
            }
            if (spec != null && !TextUtils.isEmpty(spec)) {
                return true;
            }
        } catch (Exception e) {
        }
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
