/*
 * Handles two SettingActivity rows. caseId 0 opens the bottom picker of video bitrate options with
 * the stored one selected. Any other value reveals the afb count list, scrolled to its current
 * choice. Both ignore repeated taps through ClickThrottle and log an analytics event first.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.layout.SettingListLayout;

import java.util.List;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import app.common.BitrateOptions;
import app.core.AppContext;
import app.data.Request2;

public final class SettingBitrateClickListener implements View.OnClickListener {
    public final int caseId;
    public final SettingActivity activity;

    public SettingBitrateClickListener(SettingActivity settingActivity, int i){
        this.caseId = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity settingActivity1 = this.activity;
        SettingBottomPopLayout popLayout;
        SettingListLayout listLayout1;
        List list1;
        switch (this.caseId) {
            case 0:
                if (!ClickThrottle.isDoubleClick()) {
                    Analytics.logEvent("设置页_video_bitrate_点击", "1.6");
                    List<Request2> items = BitrateOptions.OPTIONS;

                    CameraSettings.getInstance();
                    // When nothing is saved, the stored value is "default". findSource maps the
                    // string to the matching entry of BitrateOptions.OPTIONS.
                    String str = CameraSettings.store.preferences.getString("KEY_VIDEO_BIT_RATE", "default");
                    Request2 options = AppContext.findSource(str, items);

                    popLayout = settingActivity1.binding.bottomPopLayout;
                    popLayout.setItemsAndSelected(items, options);
                    popLayout.setTitleString(settingActivity1.getString(R.string.setting_video_bitrate));
                    popLayout.setDesc(settingActivity1.getString(R.string.setting_video_bitrate_desc));
                    // The callback also gets the string read before the picker opened, so it has
                    // the prior value alongside the new choice.
                    popLayout.setSelectCallback(new VideoBitrateCallback(settingActivity1 , popLayout, str));
                    popLayout.show();
                }
                break;
            default:
                if (!ClickThrottle.isDoubleClick()) {
                    Analytics.logEvent("设置页_afb参数设置_点击", "1.6");
                    listLayout1 = settingActivity1.binding.afbCountPanel;
                    list1 = listLayout1.items;
                    if (list1 != null) {
                        // indexOf gives -1 when the selected item is not in the list. That skips
                        // scrolling, but the panel is still shown.
                        int i = list1.indexOf(listLayout1.selected);
                        if (i >= 0) {
                            RecyclerView recyclerView = (RecyclerView) listLayout1.binding.listView;
                            recyclerView.scrollToPosition(i);
                        }
                    }
                    listLayout1.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
