/*
 * Shows a positive count in the settings screen's badge, or hides the badge when the count is zero
 * or negative; it touches views, so it must run on the main thread.
 */
package app.callbacks;

import android.view.View;

public final class BadgeUpdateTask implements Runnable {
    public final int count;
    public final SettingActivityCallback presenter;

    public BadgeUpdateTask(SettingActivityCallback presenter, int count) {
        this.presenter = presenter;
        this.count = count;
    }
    @Override
    public final void run() {
        if (this.count > 0) {
            presenter.settingActivity.binding.badgeText.setText(String.valueOf(this.count));
            presenter.settingActivity.binding.badgeLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's layout space, so nearby views do not shift.
            presenter.settingActivity.binding.badgeLayout.setVisibility(View.INVISIBLE);
        }
    }
}
