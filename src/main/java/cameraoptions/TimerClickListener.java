/*
 * Advances the stored timer mode one step each time the timer row is tapped. It re-binds that row
 * so the label and selected state show the new mode, and runs no adapter callback.
 */
package cameraoptions;

import app.billing.CameraSettings;

import android.view.View;

public final class TimerClickListener implements View.OnClickListener {
    public final int position;
    public final SettingsAdapter.TimerHolder holder;

    public TimerClickListener(SettingsAdapter.TimerHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        holder.getClass();
        CameraSettings.getInstance().getClass();
        // Modes 0 to 3 (off, 3 s, 5 s, 15 s); wraps to 0 after 3.
        int timerMode = (CameraSettings.getTimerMode() + 1) % 4;
        CameraSettings.getInstance().getClass();
        // The modulo also brings a non-negative stored value above 3 back into range: 6 gives 7 %
        // 4 = 3.
        CameraSettings.prefs.editor.putInt("timerMode", timerMode);
        holder.adapter.notifyItemChanged(position);
    }
}
