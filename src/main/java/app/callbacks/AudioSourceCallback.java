/*
 * Handles a pick from the audio source popup. It hides the popup, stores the chosen item's name as
 * the audio source preference, logs which option was chosen, and refreshes the settings row.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.billing.BillingPrefs;
import app.billing.CameraSettings;
import app.data.Request2;
import app.analytics.Analytics;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.dialog.BLReminderDialog;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;

public final class AudioSourceCallback implements camera.gesture.ResultCallback {
    public final SettingActivity activity;
    public final SettingBottomPopLayout popLayout;

    public AudioSourceCallback(SettingActivity activity, SettingBottomPopLayout popLayout) {
        this.activity = activity;
        this.popLayout = popLayout;
    }
    @Override
    public final void onResult(Object o) {
        Request2 item = (Request2) o;
        popLayout.setVisibility(View.INVISIBLE);
        // Called only for its side effect ahead of the static prefs access; the returned instance
        // is unused.
        CameraSettings.getInstance();
        CameraSettings.prefs.putString("KEY_AUDIO_SOURCE", item.name);
        if (TextUtils.equals(item.name, "audio_src_mic")) {
            Analytics.sendEvent("\u9ea6\u514b\u98ce\u9009\u9879_\u9009\u62e9\u84dd\u7259", "1.7");
            // For the mic choice the reminder dialog appears unless the stored flag is false; a
            // missing key counts as true.
            if (BillingPrefs.Holder.INSTANCE.prefs.getBoolean("KEY_DONT_SHOW_BLUETOOTH_REMINDER", true)) {
                new BLReminderDialog(activity).show();
            }
        } else {
            Analytics.sendEvent("\u9ea6\u514b\u98ce\u9009\u9879_\u9009\u62e9default", "1.7");
        }
        activity.updateAudioSourceItem();
    }
}
