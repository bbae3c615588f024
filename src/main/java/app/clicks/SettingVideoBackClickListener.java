/*
 * Handles two settings-screen controls chosen by the action index: 0 opens the back camera video
 * size list scrolled to the selected size, and any other value opens the watermark settings. The
 * size list opens only once sizeInfo holds the sizes it needs. The watermark branch records that
 * the entry was clicked before launching the watermark screen.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;


import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.billing.AppState;
import app.camera.support.ClickThrottle;
import camera.gesture.ResolutionSet;

// Settings screen: opens the back video size list, or the watermark settings.
public final class SettingVideoBackClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity settingActivity;

    public SettingVideoBackClickListener(SettingActivity settingActivity, int action) {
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
                // Taps are ignored until sizeInfo and its videoSizesAlt list have been loaded.
                if (!(sizeInfo == null || sizeInfo.videoSizesAlt == null)) {
                    Analytics.logEvent("设置页_video_backsize_点击", "1.6");
                    SettingSizeLayout settingSizeLayout = settingActivity.binding.videoBackSizeLayout;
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
        Analytics.logEvent("设置页_photo_watermark_点击", "1.6");
        // The click flag is written before refreshWatermarkDesc, so the refresh already sees it
        // set, and only then is the watermark screen started.
        AppState.AppStateHolder.INSTANCE.prefs.putBoolean("KEY_HAS_CLICK_SETTING_WATERMARK", true);
        settingActivity.refreshWatermarkDesc();
        settingActivity.startActivity(new Intent(settingActivity, SettingWatermarkActivity.class));
    }
}
