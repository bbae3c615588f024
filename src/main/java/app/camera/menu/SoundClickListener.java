/*
 * Flips the sound setting for the sound row of MoreOptionsAdapter and stores it under a key picked
 * from the current function mode. It then rebinds the row and runs onSoundChange when set.
 */
package app.camera.menu;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.prefs.PreferenceStore;
import app.billing.CameraSettings;
import app.billing.FunctionModeManager;

public final class SoundClickListener implements View.OnClickListener {
    public final MoreOptionsAdapter.SoundViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        MoreOptionsAdapter.SoundViewHolder viewHolder = holder;
        int pos = position;
        Objects.requireNonNull(viewHolder);
        CameraSettings settings = CameraSettings.getInstance();
        // Computed before the key is chosen, as the inverse of what isSoundEnabled reports now, so
        // true becomes false.
        boolean value = !CameraSettings.getInstance().isSoundEnabled();
        Objects.requireNonNull(settings);
        PreferenceStore prefs = CameraSettings.preferences;

        LinkedHashMap functionNames = FunctionModeManager.functionNames;
        // The key depends on the current function mode: videoSound in the video modes,
        // photoSound otherwise.
        String key = FunctionModeManager.Holder.INSTANCE.isVideoOrOther() ? "videoSound" : "photoSound";

        prefs.putBoolean(key, value);

        // The row rebinds after the write, and its bind reads isSoundEnabled again for the
        // selected state.
        viewHolder.adapter.notifyItemChanged(pos);

        Runnable listener = viewHolder.adapter.onSoundChange;
        if (listener != null) {
            listener.run();
        }
    }

    public SoundClickListener(MoreOptionsAdapter.SoundViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
