package app.callbacks;

import app.settings.SettingCallback;
import com.prilaren.zendavo.activity.SettingActivity;

/**
 * SettingCallback implementation that holds a reference to the SettingActivity.
 */
public final class SettingActivityCallback implements SettingCallback {
    public final SettingActivity settingActivity;

    /**
     * Keeps a strong reference to the activity for as long as this callback is reachable.
     */
    public SettingActivityCallback(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }
}
