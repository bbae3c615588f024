/*
 * Handles two unrelated picker results, chosen by type. Type 0 saves a video format choice from
 * the settings screen; any other type forwards a new selection index to a menu adapter. The
 * target's type changes with the type code, so the two must be paired correctly at construction.
 */
package app.clicks;

import android.view.View;

import com.prilaren.zendavo.activity.SettingActivity;

import java.util.Objects;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.data.Request2;
import app.ui.adapter2.SelectableListAdapter;
import camera.gesture.ResultCallback;
import cameraoptions.MenuItemAdapter;
import app.prefs.PreferenceStore;

public final class FormatOrTargetCallback implements ResultCallback {
    public final int type;
    public final Object target;

    public FormatOrTargetCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(Object resultObj) {
        int i = this.type;
        switch (i) {
            case 0:
                {
                    Request2 result = (Request2) resultObj;
                    SettingActivity context = (SettingActivity) this.target;
                    context.binding.videoFormatPicker.setVisibility(View.INVISIBLE);

                    int val = result.code;
                    CameraSettings.getInstance();
                    PreferenceStore prefs = CameraSettings.prefs;
                    // The int code, not the name, is stored under videoFormat. The label is set
                    // straight from result.value, without reading the preference back.
                    prefs.mmkv.putInt("videoFormat", val);
                    String desc = result.value;
                    context.binding.videoFormatItem.setDesc(desc);
                    Analytics.logEvent("设置页_video_format_有修改退出", "1.6");
                    return;
                }
            default:
                {
                    Integer newSelected = (Integer) resultObj;
                    MenuItemAdapter.ToggleViewHolder viewHolder = (MenuItemAdapter.ToggleViewHolder) this.target;
                    MenuItemAdapter adapter = viewHolder.adapter;
                    Integer selected = adapter.selected;
                    // Objects.equals compares the boxed values, so picking the current index
                    // again, such as 2 after 2, makes no select call, while 3 after 2 calls
                    // select(3, true).
                    boolean isSame = Objects.equals(newSelected, selected);
                    if (!isSame) {
                        adapter.select(newSelected, true);
                    }
                    return;
                }
        }
    }
}
