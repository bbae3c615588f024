/*
 * Moves the timer row to the next of its four modes, stores it under "timerMode" and rebinds the
 * row; unlike the other option listeners here, it runs no change callback.
 */
package app.camera.menu;

import android.view.View;

import java.util.Objects;

import app.billing.CameraSettings;

public final class TimerClickListener implements View.OnClickListener {
    public final MoreOptionsAdapter.TimerViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        MoreOptionsAdapter.TimerViewHolder viewHolder = holder;
        int pos = position;
        Objects.requireNonNull(viewHolder);
        
        // Advances the mode and wraps after the 4 modes: mode 3 goes to 0.
        int nextMode = (CameraSettings.getInstance().getTimerMode() + 1) % 4;
        
        Objects.requireNonNull(CameraSettings.getInstance());
        // From mode 1 this stores 2, which TimerViewHolder labels as the 5 s timer.
        CameraSettings.preferences.putInt("timerMode", nextMode);
        
        viewHolder.adapter.notifyItemChanged(pos);
    }

    public TimerClickListener(MoreOptionsAdapter.TimerViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
