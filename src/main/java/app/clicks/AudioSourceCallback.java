/*
 * Handles the pick made in the settings audio-source bottom sheet. It hides the sheet, saves the
 * picked option's name under KEY_AUDIO_SOURCE and logs the choice; for audio_src_mic it may also
 * show a reminder dialog. It then reads the saved code back and refreshes the audio item's
 * description on the settings screen.
 */
package app.clicks;

import android.text.TextUtils;
import android.view.View;

import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.billing.AppState;
import app.billing.CameraSettings;
import app.data.Request2;
import camera.gesture.ResultCallback;
import app.core.AppContext;
import resources.ResourceUtils;
import app.prefs.PreferenceStore;
import ui.dialog.PromptDialog;

public final class AudioSourceCallback implements ResultCallback {
    public final SettingActivity activity;
    public final SettingBottomPopLayout layout;

    public AudioSourceCallback(SettingActivity activity, SettingBottomPopLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onResult(Object resultObj) {
        Request2 result = (Request2) resultObj;
        int defaultIndex = SettingActivity.DEFAULT_INDEX;
        SettingActivity context = this.activity;

        this.layout.setVisibility(View.INVISIBLE);
        CameraSettings.getInstance();
        String res = result.name;
        PreferenceStore prefs = CameraSettings.prefs;
        // The stored name is what ClickDispatcher reads to preselect a row the next time the sheet
        // opens.
        prefs.putString("KEY_AUDIO_SOURCE", res);

        if (TextUtils.equals(result.name, "audio_src_mic")) {
            Analytics.logEvent("麦克风选项_选择蓝牙", "1.7");
            // The reminder shows while this flag reads true, and a missing key also counts as
            // true, so it keeps showing until something stores false.
            boolean showReminder = AppState.AppStateHolder.INSTANCE.prefs.mmkv.getBoolean("KEY_DONT_SHOW_BLUETOOTH_REMINDER", true);
            if (showReminder) {
                new PromptDialog(context).show();
            }
        } else {
            Analytics.logEvent("麦克风选项_选择default", "1.7");
        }

        CameraSettings.getInstance();
        MMKV mmkv = prefs.mmkv;
        // The description comes from the stored code rather than from result.value, so the label
        // shows what findSource resolves for the saved key in a freshly loaded list.
        String audioSrcCode = mmkv.getString("KEY_AUDIO_SOURCE", "audio_src_default");
        ArrayList sources = ResourceUtils.loadAudioSources();
        Request2 selectedSource = AppContext.findSource(audioSrcCode, sources);
        String audioDesc = selectedSource.value;
        context.binding.audioItem.setDesc(audioDesc);
    }
}
