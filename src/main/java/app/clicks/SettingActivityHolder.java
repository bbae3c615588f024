/*
 * Holds a SettingActivity for CountdownRunnable, which reads the activity from it when run.
 */
package app.clicks;

import com.prilaren.zendavo.activity.SettingActivity;

public final class SettingActivityHolder {
    public final SettingActivity activity;

    public SettingActivityHolder(SettingActivity activity) {
        this.activity = activity;
    }
}
