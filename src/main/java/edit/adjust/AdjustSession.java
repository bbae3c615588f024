/*
 * Holds the state of one adjustment session: the selected item, per-parameter user values and a
 * pending filter render. Selecting a range or HSL item starts a FilterOperation and takes a
 * snapshot of its render arguments. releaseRender later compares that snapshot with the current
 * arguments and pushes the operation onto the EditSession timeline only if they differ. Values
 * that the user has not set fall back to AdjustRanges defaults. Each change posts EventBus events
 * so views refresh.
 */
package edit.adjust;

import app.analytics.Analytics;
import app.camera.support.FeedbackHelper;
import app.edit.CropOperation;
import app.edit.FilterOperation;
import app.edit.OpManager;
import org.greenrobot.eventbus.EventBus;
import app.geometry.GeometryUtils;
import app.ui.adjust.AdjustItem;
import app.ui.adjust.ParamValue;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import com.prilaren.zendavo.edit.EditEvent;

import java.util.Map;

public final class AdjustSession {
    public AdjustItem currentItem;
    /**
     * This map is never assigned here, so it must be set before getValue, setValue or
     * setCurrentItem seeds defaults. Otherwise those calls throw NullPointerException.
     */
    public Map<Long, Double> userValues;
    public AdjustRenderArgs renderArgs;

    public boolean reported;
    public boolean hasOverride;
    public boolean logged;
    public boolean dirty;

    public FilterOperation.FilterOperationHolder renderTask;
    public CropOperation.CropOperationHolder cancelTask;

    public final void setCurrentItem(AdjustItem item) {
        // Reselecting the same item returns early, so dirty, hasOverride and the render task stay
        // as they are.
        if (currentItem == item) return;
        boolean oldSelected = currentItem != null && currentItem.isDefaultValue();
        boolean newSelected = item != null && item.isDefaultValue();
        // The feature animation is posted when either the old item or the new item reports
        // isDefaultValue.
        boolean showAnim = oldSelected || newSelected;

        currentItem = item;
        dirty = true;
        hasOverride = false;

        if (item != null && (item.isRangeType() || item.isHsl())) {
            startRender();
        }

        // Only a range item that is still unchanged is seeded from AdjustRanges.defaults. For
        // example, param 24 is stored as 50.0, which then takes precedence over getDefaultValue in
        // getValue.
        if (item != null && item.isRangeType() && item.isUnchanged(this)) {
            for (ParamValue pv : item.values) {
                if (AdjustRanges.defaults.containsKey(pv.paramId)) {
                    Double initValue = AdjustRanges.defaults.get(pv.paramId);
                    if (initValue != null) {
                        hasOverride = true;
                        userValues.put(pv.paramId, initValue);
                    }
                }
            }
        }

        AdjustRanges.postUpdateAll();
        if (showAnim) {
            EventBus.getDefault().post(EditEvent.EVENT_FEATURE_ANIM);
        }
    }

    public final void startRender() {
        if (currentItem == null) {
            return;
        }
        String value = currentItem.name.toLowerCase();
        FilterOperation.FilterOperationHolder holder = new FilterOperation.FilterOperationHolder();
        FilterOperation operation = new FilterOperation(this, value);
        holder.operation = operation;
        AdjustRenderArgs args = holder.operation.renderer.adjustArgs;
        // The copy taken before editing is the baseline that releaseRender compares against.
        holder.operation.previousArgs = new AdjustRenderArgs(args);
        renderTask = holder;
    }

    public final double getValue(long pid) {
        Double aDouble = userValues.get(pid);
        if (aDouble != null) {
            return aDouble;
        }
        return AdjustRanges.getDefaultValue(pid);
    }

    public final void setValue(ParamValue param, double value) {
        if (currentItem == null || param == null) return;
        dirty = false;
        long pid = param.paramId;
        // FeedbackHelper.show runs when the value lands on the parameter's default, for example
        // 50.0 for an id not in knownIds. The value is still stored and an update is posted either
        // way.
        if (GeometryUtils.FloatCompare.isEqual(value, AdjustRanges.getDefaultValue(pid))) {
            FeedbackHelper.show();
        }
        userValues.put(pid, value);
        AdjustRanges.postUpdateAll();
    }

    /**
     * Only the listed ids log an event. Other ids, and a null param, log nothing but still set all
     * three flags.
     */
    public final void trackAdjust(ParamValue param) {
        if (param != null) {
            long paramId = param.paramId;
            if (paramId == 0) {
                Analytics.logEvent("相册_图片_编辑页_编辑亮度");//Edit Brightness
            } else if (paramId == 1) {
                Analytics.logEvent("相册_图片_编辑页_编辑对比度");
            } else if (paramId == 36) {
                Analytics.logEvent("相册_图片_编辑页_编辑清晰度");
            } else if (paramId == 4) {
                Analytics.logEvent("相册_图片_编辑页_编辑锐化度");
            } else if (paramId == 3) {
                Analytics.logEvent("相册_图片_编辑页_编辑饱和度");
            } else if (paramId == 19) {
                Analytics.logEvent("相册_图片_编辑页_编辑活力");
            } else if (paramId == 9) {
                Analytics.logEvent("相册_图片_编辑页_编辑高光");
            } else if (paramId == 8) {
                Analytics.logEvent("相册_图片_编辑页_编辑阴影");
            } else if (paramId == 11) {
                Analytics.logEvent("相册_图片_编辑页_编辑氛围");
            } else if (paramId == 12) {
                Analytics.logEventWithParam("相册_图片_编辑页_编辑颗粒", "1.8");
            } else if (paramId == 6) {
                Analytics.logEventWithParam("相册_图片_编辑页_编辑暗角", "1.8");
            } else if (paramId == 7) {
                Analytics.logEventWithParam("相册_图片_编辑页_编辑褪色", "1.8");
            }
        }
        logged = true;
        reported = true;
        hasOverride = true;
    }

    public final void releaseRender() {
        if (renderTask == null) {
            return;
        }
        AdjustRenderArgs args = renderTask.operation.renderer.adjustArgs;
        renderTask.operation.nextArgs = new AdjustRenderArgs(args);
        // An undo entry is pushed only for a real change. Either way the task is cleared
        // afterwards, so a second call returns immediately.
        if (!renderTask.operation.previousArgs.isTheSameAsAno(renderTask.operation.nextArgs)) {
            OpManager opManager = EditSession.INSTANCE.timeline;
            FilterOperation operation = renderTask.operation;
            renderTask.operation = null;
            opManager.push(operation);
        }
        renderTask.operation = null;
        renderTask = null;
    }
}
