/*
 * Updates the settings screen's badge from a captured count, reaching the activity through a
 * SettingActivityHolder when run.
 */
package app.clicks;

import android.view.View;

import com.prilaren.zendavo.activity.SettingActivity;

public final class CountdownRunnable implements Runnable {
    public final SettingActivityHolder holder;
    public final int count;

    public CountdownRunnable(SettingActivityHolder holder, int count) {
        this.holder = holder;
        this.count = count;
    }

    @Override
    public final void run() {
        SettingActivity activity = holder.activity;
        // A positive count is shown as text with the badge visible. Zero or a negative count hides
        // the badge with INVISIBLE, which keeps its layout space.
        if (this.count > 0) {
            activity.binding.badgeText.setText(String.valueOf(this.count));
            activity.binding.badgeLayout.setVisibility(View.VISIBLE);
        } else {
            activity.binding.badgeLayout.setVisibility(View.INVISIBLE);
        }
    }
}
