/*
 * Handles two SettingActivity rows. caseId 0 reveals the front photo size list, scrolled to the
 * selected size. Any other value opens SettingAebActivity. Both ignore repeated taps through
 * ClickThrottle.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.function.promode.aeb.SettingAebActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.camera.support.ClickThrottle;
import camera.gesture.ResolutionSet;

public final class SettingSizeClickListener implements View.OnClickListener {
    public final int caseId;
    public final SettingActivity activity;

    public SettingSizeClickListener(SettingActivity settingActivity, int i){
        this.caseId = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity settingActivity = this.activity;
        switch (this.caseId) {
            case 0:
                if (!ClickThrottle.isDoubleClick()) {
                    ResolutionSet resolutionSet = settingActivity.sizeInfo;
                    // Without sizeInfo or its photoSizesAlt list, the click does nothing, not even
                    // the analytics event.
                    if (resolutionSet != null && resolutionSet.photoSizesAlt != null) {
                        Analytics.logEvent("设置页_photo_frontsize_点击", "1.6");
                        SettingSizeLayout sizeLayout = settingActivity.binding.photoFrontSizeLayout;
                        ArrayList items = sizeLayout.sizes;
                        if (items != null) {
                            // A -1 from indexOf skips scrolling, but the layout is still made
                            // visible.
                            int indexOf = items.indexOf(sizeLayout.selectedSize);
                            if (indexOf >= 0) {
                                sizeLayout.binding.listView.scrollToPosition(indexOf);
                            }
                        }
                        sizeLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                if (!ClickThrottle.isDoubleClick()) {
                    Analytics.logEvent("设置页_aeb参数设置_点击", "1.6");
                    settingActivity.startActivity(new Intent(settingActivity, SettingAebActivity.class));
                }
                break;
        }
    }
}
