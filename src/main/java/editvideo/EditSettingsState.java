/*
 * A value object for a clip's trim range, duration and mirror flag. The copy constructor gives the
 * copies that trim ops keep for undo, and equalsState compares all four fields.
 */
package editvideo;

public final class EditSettingsState {
    public long startTime = 0L;
    public long endTime = 0L;
    public long duration = 1L;
    public boolean mirror = false;

    public EditSettingsState() {
    }

    public EditSettingsState(EditSettingsState state) {
        this.startTime = state.startTime;
        this.endTime = state.endTime;
        this.duration = state.duration;
        this.mirror = state.mirror;
    }

    public final boolean equalsState(EditSettingsState state) {
        // A null argument never counts as equal, so a null copy always differs.
        if (state == null) return false;
        if (startTime != state.startTime) return false;
        if (endTime != state.endTime) return false;
        if (duration != state.duration) return false;
        return mirror == state.mirror;
    }
}
