/*
 * Flips the stored "straighten" flag when the straighten row is tapped and re-binds that row so
 * its selected state follows. It then runs the adapter's straighten callback if one is set.
 */
package cameraoptions;

import app.billing.CameraSettings;

import android.view.View;

public final class StraightenClickListener implements View.OnClickListener {
    public final int position;
    public final SettingsAdapter.StraightenHolder holder;

    public StraightenClickListener(SettingsAdapter.StraightenHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // getClass() on a null holder throws NullPointerException, so a missing holder fails here
        // before any setting is written.
        holder.getClass();
        CameraSettings.getInstance().getClass();
        boolean isStraighten = !CameraSettings.isStraightenEnabled();
        CameraSettings.getInstance().getClass();
        CameraSettings.prefs.putBoolean("straighten", isStraighten);
        int i = this.position;
        SettingsAdapter settingsAdapter = holder.adapter;
        settingsAdapter.notifyItemChanged(i);
        if (settingsAdapter.onStraightenChanged != null) {
            settingsAdapter.onStraightenChanged.run();
        }
    }
}
