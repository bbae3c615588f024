/*
 * Adds shared behaviour on top of the banner activity. It picks a notch strategy and applies it to
 * a root view, and it reapplies the stored brightness choice. It turns permission results into a
 * three-way callback code. On each resume it decides banner focus, clears click-throttle
 * timestamps and reconfigures the window. onResume reads the returning flag that markReturning
 * sets, so the banner can be focused only after that call.
 */
package app.callbacks;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.ads2.BannerActivity;
import app.ads2.FirebaseEventLogger;
import app.analytics.ClickThrottle;
import app.analytics.PermissionHelper;
import app.billing.CameraSettings;
import app.clicks.ActivityViewPair;
import app.compat.PermissionCompat;
import app.device.DeviceCheck;
import app.device.RomProps;
import app.display.WindowUtils;
import app.notch.DefaultNotchHelper;
import app.notch.DisplayCutoutHelper;
import app.notch.DisplayCutoutInsetHelper;
import app.notch.HuaweiNotchHelper;
import app.notch.MiuiNotchHelper;
import app.notch.NotchManager;
import app.notch.OppoNotchHelper;
import app.notch.VivoNotchHelper;
import app.notch.api.NotchHelper;
import app.notch.impl.SamsungNotchHelper;

import java.util.Objects;

/**
 * Base class to provide common utility methods for activities,
 * such as applying notch adaptation and reapplying brightness.
 */
public class BaseActivity extends BannerActivity {

    /**
     * Must be set before permissions are requested. While it is null, onRequestPermissionsResult
     * only calls super.
     */
    public PermissionHelper permissionRequest;
    /**
     * Stays false until markReturning is called; onResume reads it to compute focused.
     */
    public boolean returning = false;

    /**
     * Enables the banner for subsequent resumes.
     */
    public final void markReturning() {
        returning = true;
        visible = true;
    }

    /**
     * Handle how this activity's UI is laid out on devices with notches.
     * @param view The root view to adapt.
     */
    public final void applyNotchAdaptation(View view) {
        // The notch strategy is chosen once and cached on the NotchManager singleton; every later
        // call reuses it with a new anchor.
        NotchManager helper = NotchManager.getInstance();
        ActivityViewPair anchor = new ActivityViewPair(this, view);
        if (helper.helper == null) {
            this.getWindow();
            if (helper.helper == null) {
                // Below API 26 the default helper is used. API 26 and 27 check the manufacturer
                // and two ROM system properties in a fixed order, and the first match wins. API 28
                // and up choose between two display-cutout helpers by manufacturer alone.
                int sdk = NotchManager.sdkInt;
                if (sdk < 26) {
                    helper.helper = new DefaultNotchHelper(2);
                } else {
                    if (DeviceCheck.instance == null) {
                        // Double-checked creation under the class lock yields a single DeviceCheck
                        // even with concurrent callers.
                        synchronized (DeviceCheck.class) {
                            if (DeviceCheck.instance == null) {
                                DeviceCheck.instance = new DeviceCheck();
                            }
                        }
                    }
                    DeviceCheck romChecker = DeviceCheck.instance;
                    if (sdk < 28) {
                        Objects.requireNonNull(romChecker);
                        String str = Build.MANUFACTURER;
                        // The first manufacturer test is a case-sensitive substring match. The two
                        // later ones compare the whole string ignoring case.
                        boolean isHuawei = !TextUtils.isEmpty(str) && str.contains("HUAWEI");
                        if (isHuawei) {
                            helper.helper = new HuaweiNotchHelper(2);
                        } else if (!TextUtils.isEmpty(RomProps.getInstance().getProperty("ro.miui.ui.version.name"))) {
                            helper.helper = new MiuiNotchHelper(2);
                        } else if (!TextUtils.isEmpty(RomProps.getInstance().getProperty("ro.vivo.os.name"))) {
                            helper.helper = new VivoNotchHelper(2);
                        } else if ("oppo".equalsIgnoreCase(str)) {
                            helper.helper = new OppoNotchHelper(2);
                        } else if ("samsung".equalsIgnoreCase(str)) {
                            helper.helper = new SamsungNotchHelper(2);
                        } else {
                            helper.helper = new DefaultNotchHelper(2);
                        }
                    } else {
                        Objects.requireNonNull(romChecker);
                        String str = Build.MANUFACTURER;
                        if (!TextUtils.isEmpty(str) && str.contains("HUAWEI")) {
                            helper.helper = new DisplayCutoutHelper(2);
                        } else {
                            helper.helper = new DisplayCutoutInsetHelper(2);
                        }
                    }
                }
            }
        }
        NotchHelper screen = helper.helper;
        if (screen != null) {
            screen.applyWindowFlags(this, anchor);
        }
    }

    /**
     * Reapply screen brightness each time the activity
     * enters the foreground (e.g., after visibility changes).
     */
    public final void applyBrightnessSetting() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        boolean useMax = CameraSettings.getInstance().isMaxBrightness();
        // Brightness here is a per-window attribute, which is why onResume reapplies it every time
        // the activity returns to the foreground.
        if (useMax) {
            params.screenBrightness = 1f; // Use maximum allowed brightness
        } else {
            params.screenBrightness = -1f; // Use system default
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissionRequest != null) {
            Objects.requireNonNull(permissionRequest);
            // Only request code 10 is handled; any other code returns without a callback.
            if (requestCode != 10) return;
            boolean allGranted = true;
            // Every result must be PERMISSION_GRANTED for code 0. An empty grantResults array
            // leaves allGranted true and also reports 0.
            for (int r : grantResults) {
                allGranted = allGranted && (r == PackageManager.PERMISSION_GRANTED);
            }
            if (allGranted) {
                if (permissionRequest.callback != null) {
                    permissionRequest.callback.onResult(0);
                }
                return;
            }
            // Callback codes: 0 means all granted, 1 means at least one permission may still show
            // a rationale, and 2 means none may. The non-short-circuit | asks about every
            // permission.
            boolean anyShowRationale = false;
            for (String p : permissions) {
                anyShowRationale = anyShowRationale
                        | PermissionCompat.shouldShowRationale(permissionRequest.activity, p);
            }
            if (!anyShowRationale) {
                if (permissionRequest.callback != null) {
                    permissionRequest.callback.onResult(2);
                }
            } else {
                if (permissionRequest.callback != null) {
                    permissionRequest.callback.onResult(1);
                }
            }
        }
    }


    /**
     * True once the activity is finishing or already destroyed.
     */
    public final boolean isGone() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // focused is computed before updateAdVisibility runs. It requires both an earlier
        // markReturning and the app not being ad-free.
        focused = returning && !FirebaseEventLogger.isAdRemoved();
        updateAdVisibility();
        super.onResume();
        // Per-key throttle timestamps are dropped on every resume, so the first click after
        // returning is not rejected as too fast.
        ClickThrottle.lastTimeByKey.clear();
        // Window configuration and brightness are applied after super.onResume on every resume.
        WindowUtils.configure(getWindow());
        applyBrightnessSetting();
    }
}
