package render;

import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;

/**
 * Hands the settings chosen in the time-lapse dialog back to the time-lapse panel.
 */
public final class PresetAdapter {
    public final TimeLapsLayout layout;

    public PresetAdapter(TimeLapsLayout layout) {
        this.layout = layout;
    }

    public void setSelectedIndex(int index) {
        layout.refreshCaptureInfo();
    }
}
