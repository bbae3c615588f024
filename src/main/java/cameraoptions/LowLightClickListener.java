/*
 * Handles taps on the low-light row. When the row was bound with enabled true, it flips the stored
 * "lowLight" flag and re-binds the row. In either case it then runs the adapter's low-light
 * callback if one is set.
 */
package cameraoptions;

import app.billing.CameraSettings;

import android.view.View;

public final class LowLightClickListener implements View.OnClickListener {
    /**
     * Captured from the pro-function check at bind time, so a change after binding only takes
     * effect at the next bind.
     */
    public final boolean enabled;
    public final int position;
    public final SettingsAdapter.LowLightHolder holder;

    public LowLightClickListener(SettingsAdapter.LowLightHolder holder, boolean enabled, int position) {
        this.holder = holder;
        this.enabled = enabled;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SettingsAdapter settingsAdapter = holder.adapter;
        if (enabled) {
            CameraSettings.getInstance().getClass();
            boolean isLowLight = !CameraSettings.isLowLightEnabled();
            CameraSettings.getInstance().getClass();
            CameraSettings.prefs.putBoolean("lowLight", isLowLight);
            settingsAdapter.notifyItemChanged(position);
        }
        if (settingsAdapter.onLowLightChanged != null) {
            settingsAdapter.onLowLightChanged.run();
        }
    }
}
