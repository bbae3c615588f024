/*
 * Holds the mutable state that the video edit page's listeners share: the selected parameter,
 * per-parameter values, the in-flight adjust and trim ops, and flags such as adjusting and
 * renderDirty. Changes are announced through AdjustFeatureHelper notifications or an EventBus
 * event rather than callbacks on this object.
 */
package editvideo;

import app.edit.adjust.ParamItem;
import com.prilaren.zendavo.edit.EditEvent;
import coroutines.EditorHelper;
import org.greenrobot.eventbus.EventBus;
import app.edit.AdjustFeatureHelper;
import app.edit.op.AdjustOp;
import app.edit.op.TrimOp;
import app.render.RenderState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holding adjust state that are needed by the whole edit video page
 */
public final class EditAdjustState {
    public long playerTime;
    public boolean trimActive;
    public ParamItem currentFilter;
    public AdjustOp.AdjustOpHolder adjustOp;
    public TrimOp.TrimOpHolder trimOpHolder;
    public EditSettingsState settings;
    public Map<Long, Double> adjustValues;
    public boolean adjusting;
    public boolean scrollToFirst;
    public boolean renderDirty;
    public boolean filterChanged;
    public boolean flagged;

    /**
     * Every parameter from EditorHelper.getAdjustParams is set to its default in the map taken
     * from the render state's adjust args, so existing entries for those ids are overwritten.
     */
    public EditAdjustState(RenderState rs, EditSettingsState settings) {
        adjustValues = rs.adjustArgs.getAdjustValuesMap();
        for (ParamItem p : EditorHelper.getAdjustParams()) {
            long id = p.paramId;
            adjustValues.put(id, AdjustFeatureHelper.defaultValue(id));
        }
        this.settings = settings;
    }

    public void setCurrentFilter(ParamItem filter) {
        this.currentFilter = filter;
        // filterChanged stays true until AdjustSeekbarListener's next progress change clears it.
        this.filterChanged = true;
        AdjustFeatureHelper.notifyUpdateUi();
    }

    public double getAdjustValue(long paramId) {
        // A missing id falls back to its default, so callers never get null.
        Double v = adjustValues.get(paramId);
        if (v == null) {
            return AdjustFeatureHelper.defaultValue(paramId);
        } else {
            return v;
        }
    }

    public void setPlayerTime(long playerTime) {
        this.playerTime = playerTime;
        LinkedHashMap<?, ?> values = AdjustFeatureHelper.defaultValues;
        // Listeners learn of the new time only through this EventBus event, which is posted after
        // the field is stored.
        EventBus.getDefault().post(EditEvent.EVENT_PLAYER_TIME);
    }

}
