/*
 * Holds the mutable state of one video edit: pending tasks, the trim range, the playback position,
 * status flags, and slider values for each parameter.
 */
package app.videoedit;

import app.edit.AdjustOperation;
import app.edit.TrimOperation;
import org.greenrobot.eventbus.EventBus;
import app.ui.adjust.ParamValue;
import com.prilaren.zendavo.edit.EditEvent;
import edit.adjust.AdjustRanges;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EditVideoState {
    // tasks
    public TrimOperation.TrimOperationHolder filterTask;
    public AdjustOperation.AdjustOperationHolder adjustTask;
    public EditVideoTrimState trimRange;

    public boolean seekPending;
    public boolean loading;
    public long position;
    public boolean muted;
    public boolean exporting;

    // adjust related
    public ParamValue param;
    /**
     * Maps a parameter id to the 0–100 percentage written by EditVideoSeekbarListener.
     */
    public Map<Long, Double> volumeCurve;

    public boolean changed;
    public boolean modified;

    /**
     * Position changes are announced by posting EVENT_PLAYER_TIME on the default EventBus.
     */
    public void setPosition(long v) {
        position = v;
        LinkedHashMap params = AdjustRanges.defaults;
        EventBus.getDefault().post(EditEvent.EVENT_PLAYER_TIME);
    }

}
