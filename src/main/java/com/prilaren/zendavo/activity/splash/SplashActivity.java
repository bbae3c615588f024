/*
 * Shows the splash layout and confirms its two required child views, throwing with the first
 * missing view's resource name. When coarse location permission is absent, it turns off the
 * stored-position setting and resets the GPS watermark style. It then waits for App.appReady and
 * starts the next screen. The launching intent's data string picks either the uninstall screen or
 * MainActivity with a function index. The static splashShown flag is set only when this activity
 * is its task's root.
 */
package com.prilaren.zendavo.activity.splash;

import app.clicks.BaseCameraActivity;

import app.billing.CameraSettings;
import app.billing.FunctionMode;

import app.analytics.Analytics;

import app.camera.watermark.WatermarkPrefs;

import app.camera.support.ThreadUtil;

import androidx.viewbinding.ViewBindings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.uninstall.activity.UninstallActivity;

import app.permission.PermissionChecker;

/**
 * 闪屏页
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseCameraActivity {
    /**
     * Set in onCreate only after the task-root check passes, so a splash that is finished at once
     * leaves it unchanged.
     */
    public static boolean splashShown = false;

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // When another activity already sits below this one in the task, the splash closes with no
        // animation and does nothing else.
        if (!isTaskRoot()) {
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        splashShown = true;

        View root = getLayoutInflater().inflate(2131492912, null, false);
        // Holds the ID of the view being checked, so the exception names the first missing one.
        // For example, if the image is found but the text view is not, the exception names
        // 2131297507.
        int missingId = 2131296724;
        if ((ImageView) ViewBindings.findChildViewById(root, 2131296724) != null) {
            missingId = 2131297507;
            if ((AppUIBoldTextView) ViewBindings.findChildViewById(root, 2131297507) != null) {
                setContentView((RelativeLayout) root);

                applyImmersiveHelper(null);

                String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
                // Computed once and shared by both settings checks below.
                boolean lacksPermission = !PermissionChecker.hasPermissions(App.appContext, permissions);
                if (CameraSettings.getInstance().isStorePosition() && lacksPermission) {
                    CameraSettings.getInstance();
                    CameraSettings.prefs.putBoolean("KEY_STORE_POSITION", false);
                }
                // Unless the GPS watermark is already disabled, a missing permission resets its
                // style to the "none" format value.
                if (!WatermarkPrefs.isGpsDisabled() && lacksPermission) {
                    CameraSettings.putSetting("SP_KEY_WM_GPS_STYLE", "preference_stamp_gpsformat_none");
                }
                navigateNext();
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void navigateNext() {
        // Until App.appReady is true, this method reposts itself on the main thread every 100 ms
        // with no limit, and the activity stays open.
        if (App.appReady) {
            String action = getIntent().getDataString();

            // Literal-first equals means a null data string falls through to the plain
            // MainActivity launch.
            if ("shortcut1".equals(action)) {
                Analytics.logEvent("防卸载_点击卸载", "1.6");
                startActivity(new Intent(this, UninstallActivity.class));

            } else if ("shortcut2".equals(action)) {
                Analytics.logEvent("防卸载_点击photo", "1.6");
                // Indexes 1, 2 and 3 are stored on the shared FunctionMode holder before
                // MainActivity starts; the plain launch leaves the index untouched.
                FunctionMode.FunctionModeHolder.INSTANCE.setFunctionIndex(1);
                startActivity(new Intent(this, MainActivity.class));

            } else if ("shortcut3".equals(action)) {
                Analytics.logEvent("防卸载_点击video", "1.6");
                FunctionMode.FunctionModeHolder.INSTANCE.setFunctionIndex(2);
                startActivity(new Intent(this, MainActivity.class));

            } else if ("shortcut4".equals(action)) {
                Analytics.logEvent("防卸载_点击promode", "1.6");
                FunctionMode.FunctionModeHolder.INSTANCE.setFunctionIndex(3);
                startActivity(new Intent(this, MainActivity.class));

            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // Finishing after the launch removes the splash from the back stack.
            overridePendingTransition(0, 0);
            finish();
        } else {
            ThreadUtil.runOnMainThreadDelayed(this::navigateNext, 100);
        }
    }
}
