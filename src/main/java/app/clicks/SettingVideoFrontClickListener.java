/*
 * Handles two settings-screen controls chosen by the action index: 0 opens the front camera video
 * size list scrolled to the selected size, and any other value flips the timer beep preference.
 * The size list opens only after the video sizes have loaded and is guarded against double taps.
 * The beep toggle is unthrottled and keeps the stored value and the switch in step.
 */
package app.clicks;

import android.view.View;


import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import camera.gesture.ResolutionSet;

// Settings screen: opens the front video size list, or toggles the timer beep.
public final class SettingVideoFrontClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity settingActivity;

    public SettingVideoFrontClickListener(SettingActivity settingActivity, int action) {
        this.action = action;
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.settingActivity;
        int currentAction = this.action;
        if (currentAction == 0) {
            int settingDefault = SettingActivity.DEFAULT_VALUE;
            if (!ClickThrottle.isDoubleClick()) {
                ResolutionSet sizeInfo = settingActivity.sizeInfo;
                // Taps are ignored until sizeInfo and its videoSizes list have been loaded.
                if (!(sizeInfo == null || sizeInfo.videoSizes == null)) {
                    Analytics.logEvent("设置页_video_frontsize_点击", "1.6");
                    SettingSizeLayout settingSizeLayout = settingActivity.binding.videoFrontSizeLayout;
                    ArrayList arrayList = settingSizeLayout.sizes;
                    if (arrayList != null) {
                        // A selected size not in the list gives -1, and the list is shown without
                        // scrolling.
                        int indexOf = arrayList.indexOf(settingSizeLayout.selectedSize);
                        if (indexOf >= 0) {
                            settingSizeLayout.binding.listView.scrollToPosition(indexOf);
                        }
                    }
                    settingSizeLayout.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        int settingDefault = SettingActivity.DEFAULT_VALUE;
        CameraSettings.getInstance().getClass();
        // An absent value reads as false, so the first tap turns the beep on.
        boolean timerBeep = CameraSettings.prefs.sharedPrefs.getBoolean("KEY_TIMER_BEEP", false);
        // The stored value is inverted and the switch set to match; for example, stored false
        // becomes true with the switch on.
        if (!timerBeep) {
            CameraSettings.getInstance().getClass();
            CameraSettings.prefs.putBoolean("KEY_TIMER_BEEP", true);
            settingActivity.binding.timerBeepSwitch.setSwitchState(true);
            return;
        }
        CameraSettings.getInstance().getClass();
        CameraSettings.prefs.putBoolean("KEY_TIMER_BEEP", false);
        settingActivity.binding.timerBeepSwitch.setSwitchState(false);
    }
}
