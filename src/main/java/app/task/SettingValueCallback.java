/*
 * Handles results for two screens, chosen by kind. Kind 0 receives a Boolean and decides whether
 * MainActivity's low-battery hint is shown, logging a display event the first time it appears. Any
 * other kind receives a Request2 from SettingActivity's autofocus bracketing picker. It hides the
 * picker panel, stores the chosen count and refreshes the item's description from the stored
 * value.
 */
package app.task;

import android.view.View;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.SettingItemView;

import java.util.LinkedHashMap;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.billing.FunctionMode;
import camera.gesture.ResultCallback;
import app.analytics.ViewUtils;
import app.clicks.BaseCameraActivity;
import app.data.Request2;
import app.power.BatteryMonitor;
import timelapse.TimeLapseController;

public final class SettingValueCallback implements ResultCallback {
    public final int kind;
    public final BaseCameraActivity target;

    public SettingValueCallback(BaseCameraActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object object) {
        switch (this.kind) {
            case 0: {
                boolean isShow = (Boolean) object;
                MainActivity mainActivity = (MainActivity) this.target;
                boolean visible = false;
                // The hint shows only if all of these hold: it was requested, BatteryMonitor is
                // not yet initialized, one of the listed modes is active, and low light is on or
                // a time-lapse is recording.
                if (isShow) {
                    int requestCode = MainActivity.requestCode;
                    BatteryMonitor batteryMonitor = BatteryMonitor.instance;
                    // LowVoltageResetRunnable sets initialized, so once it has run, the hint stays
                    // hidden for every later call.
                    if (!batteryMonitor.initialized) {
                        LinkedHashMap modeMap = FunctionMode.modeMap;
                        FunctionMode functionMode = FunctionMode.FunctionModeHolder.INSTANCE;
                        if ((FunctionMode.currentFunction == 1 || functionMode.isVideoMode() || functionMode.isProVideoMode())
                                && (mainActivity.settings.isLowLight() || TimeLapseController.Holder.INSTANCE.isRecording())) {
                            // the display event is logged only once
                            if (!batteryMonitor.ready) {
                                Analytics.logEvent("低电量阈值_显示_仅计算单次", "1.6");
                                batteryMonitor.ready = true;
                            }
                            visible = true;
                        }
                    }
                }
                // Applied on every call with visible starting false, so any failed condition, or a
                // false input, hides a hint that was shown earlier.
                ViewUtils.setVisibleOrGone(visible, mainActivity.viewHolder.lowBatteryHint);
                break;
            }
            default: {
                Request2 autoFocusSetting = (Request2) object;
                SettingActivity activity = (SettingActivity) this.target;
                activity.binding.afbCountPanel.setVisibility(View.INVISIBLE);
                CameraSettings.getInstance();
                // The picked option's code is the image count that gets stored.
                int afbCount = autoFocusSetting.code;
                CameraSettings.store.kv.putInt("KEY_AFB_COUNT", afbCount);
                SettingItemView afbItem = activity.binding.afbCountItem;
                String template = App.appContext.getString(R.string.st_automatic_focus_bracketing_images_number);
                CameraSettings.getInstance();
                // The description reads the count back from the store, defaulting to 3 if the key
                // is absent, instead of using afbCount directly.
                String text = String.format(template, Integer.valueOf(CameraSettings.store.kv.getInt("KEY_AFB_COUNT", 3)));
                afbItem.setDesc(text);
                break;
            }
        }
    }
}
