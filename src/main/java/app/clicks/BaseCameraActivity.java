/*
 * Shared base for camera screens that sets up the window. It picks a notch helper by SDK level and
 * device vendor and keeps it on the NotchManager instance, applies the max-brightness setting, and
 * adds immersive flags to the decor view on each resume. onResume also sets the focused field from
 * adPending (set by markReturnFromAd) and clears ClickThrottle's stored click times before
 * restyling the window. Permission results for request code 100123 become a stored per-permission
 * state plus one callback code on permissionHelper. Notch setup only happens when a screen calls
 * applyImmersiveHelper with the view to adjust.
 */
package app.clicks;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;

import app.ads2.BannerActivity;
import app.ads2.FirebaseEventLogger;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import app.compat.PermissionCompat;
import app.device.DeviceCheck;
import app.device.RomProps;
import app.notch.NotchManager;
import app.notch.api.NotchHelper;
import app.notch.DefaultNotchHelper;
import app.notch.DisplayCutoutHelper;
import app.notch.DisplayCutoutInsetHelper;
import app.notch.HuaweiNotchHelper;
import app.notch.MiuiNotchHelper;
import app.notch.OppoNotchHelper;
import app.notch.impl.SamsungNotchHelper;
import app.notch.VivoNotchHelper;
import app.permission.PermissionChecker;

/**
 * Base camera activity. It handles notch setup, screen brightness, permission results and
 * immersive mode on resume. Adapters cast its screens to app.callbacks.BaseActivity, the same base
 * under its other name, so it extends that one.
 */
public class BaseCameraActivity extends app.callbacks.BaseActivity {
    public static final int NONE;

    /**
     * Set to true by markReturnFromAd; onResume combines it with the ad-removed check to set
     * focused, and nothing in this class sets it back to false.
     */
    public boolean adPending = false;

    /**
     * onRequestPermissionsResult reads this checker's callback and host, so requests meant to
     * reach that callback must go through this instance.
     */
    public final PermissionChecker permissionHelper = new PermissionChecker(this);

    static {
        NONE = 0;
    }

    /**
     * adPending is set before markReturning runs, so the next onResume already sees it.
     */
    public final void markReturnFromAd()
    {
        this.adPending = true;
        markReturning();
    }

    /**
     * Each call builds a new activity/view pair. The helper choice is stored on the NotchManager
     * instance, so later calls skip selection while that helper stays set.
     */
    public final void applyImmersiveHelper(View targetView) {
        NotchManager notchManager = NotchManager.getInstance();
        ActivityViewPair mPair = new ActivityViewPair(this , targetView);

        // pick a notch helper once, by SDK level and device vendor
        if (notchManager.helper == null) {
            getWindow();
            if (notchManager.helper == null) {
                int mVersion = NotchManager.sdkInt;

                // Below Android O, every device gets the default helper.
                if (mVersion < Build.VERSION_CODES.O) {
                    notchManager.helper = new DefaultNotchHelper(2);

                } else {
                    if (DeviceCheck.instance == null) {
                        synchronized (DeviceCheck.class) {
                            if (DeviceCheck.instance == null) {
                                DeviceCheck.instance = new DeviceCheck();
                            }
                        }
                    }
                    String mMaker;

                    // On O and O_MR1 the vendor decides. HUAWEI is a case-sensitive substring test
                    // on the manufacturer. MIUI and vivo are detected by a non-empty system
                    // property. oppo and samsung must equal the manufacturer ignoring case, so
                    // "OPPO" matches but "oppo mobile" does not.
                    if (mVersion < Build.VERSION_CODES.P) {
                        mMaker = Build.MANUFACTURER;

                        if (!TextUtils.isEmpty(mMaker) && mMaker.contains("HUAWEI")) {
                            notchManager.helper = new HuaweiNotchHelper(2);

                        } else {
                            RomProps.getInstance();

                            if (!TextUtils.isEmpty(RomProps.getProperty("ro.miui.ui.version.name"))) {
                                notchManager.helper = new MiuiNotchHelper(2);

                            } else {
                                RomProps.getInstance();

                                if (!TextUtils.isEmpty(RomProps.getProperty("ro.vivo.os.name"))) {
                                    notchManager.helper = new VivoNotchHelper(2);

                                } else if ("oppo".equalsIgnoreCase(mMaker)) {
                                    notchManager.helper = new OppoNotchHelper(2);

                                } else if ("samsung".equalsIgnoreCase(mMaker)) {
                                    notchManager.helper = new SamsungNotchHelper(2);

                                } else {
                                    notchManager.helper = new DefaultNotchHelper(2);
                                }
                            }
                        }
                    } else {
                        // From P onward only two helpers are used, chosen by the same HUAWEI
                        // substring test.
                        mMaker = Build.MANUFACTURER;

                        if (!TextUtils.isEmpty(mMaker) && mMaker.contains("HUAWEI")) {
                            notchManager.helper = new DisplayCutoutHelper(2);

                        } else {
                            notchManager.helper = new DisplayCutoutInsetHelper(2);
                        }
                    }
                }
            }
        }
        NotchHelper notchHelper = notchManager.helper;
        if (null != notchHelper) {
            // The helper gets both the activity and the target view through the pair built above.
            notchHelper.applyWindowFlags(this , mPair);
        }
    }

    /**
     * True once the activity is finishing or already destroyed.
     */
    public final boolean isActivityGone()
    {
        return isFinishing() || isDestroyed();
    }

    /**
     * Reads the setting on every call, so calling it again applies a changed value. FULL forces
     * maximum brightness, and NONE hands control back to the system.
     */
    public final void applyBrightness()
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (CameraSettings.getInstance().isMaxBrightness()) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        } else {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;// 使用系统亮度
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker checker = this.permissionHelper;
        // Other request codes, and results with an empty permissions array, only reach the
        // superclass. Only permissions[0] is recorded, even when several were requested.
        if (requestCode == 100123 && permissions.length >= 1) {
            boolean allGranted = true;
            // An empty grantResults array leaves allGranted true, so that case is treated as
            // granted.
            for (int result : grantResults) {
                allGranted = allGranted && result == PackageManager.PERMISSION_GRANTED;
            }
            // stored states and callback codes: 0 granted, 1 denied, 2 denied without rationale
            HashMap states = PermissionChecker.resultCodes;
            if (allGranted) {
                states.put(permissions[0], 0);
                PermissionChecker.PermissionCallback callback = checker.callback;
                if (callback != null) {
                    callback.onResult(0);
                }
            } else {
                // Example: the first denial of CAMERA with no rationale to show finds no stored
                // state (-1). It reports 2 and returns without storing anything.
                if (!PermissionCompat.shouldShowRationale(checker.host, permissions[0])) {
                    Integer state = (Integer) states.get(permissions[0]);
                    int previous = state == null ? -1 : state.intValue();
                    // A stored 0 does not match here. It falls through to store 1 and report 1,
                    // the same as a denial where a rationale can be shown.
                    if (previous == -1 || previous == 1) {
                        PermissionChecker.PermissionCallback callback = checker.callback;
                        if (callback != null) {
                            callback.onResult(2);
                        }
                        return;
                    }
                }
                states.put(permissions[0], 1);
                PermissionChecker.PermissionCallback callback = checker.callback;
                if (callback != null) {
                    callback.onResult(1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // focused and the ad views are updated before super.onResume, so they are set before the
        // superclass's resume code runs. Example: adPending true with ads not removed gives
        // focused true.
        this.focused = adPending && !FirebaseEventLogger.isAdRemoved();
        this.updateAdVisibility();
        super.onResume();

        // Dropping the stored click times lets the first tap after returning pass the double-click
        // checks used by the click listeners.
        ClickThrottle.mLastClickTimes.clear();
        Window window = getWindow();
        if (null != window) {
            View decorView = window.getDecorView();
            // keep the current flags and add immersive fullscreen with hidden navigation
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Re-applied on every resume, so a brightness setting changed on another screen takes
        // effect here when the user returns.
        applyBrightness();
    }
}
