/*
 * Forwards seek bar progress into a SettingBottomSeekbarLayout and has it refresh its text; touch
 * start and stop are ignored.
 */
package app.listener2;

import android.widget.SeekBar;

import com.prilaren.zendavo.setting.layout.SettingBottomSeekbarLayout;

public final class SettingSeekbarListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingBottomSeekbarLayout layout;

    public SettingSeekbarListener(SettingBottomSeekbarLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The stored value is the bar position plus 6, e.g. position 0 stores 6; fromUser is not
        // checked, so changes made in code update it too.
        layout.progress = progress + 6;
        layout.updateProgressText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
