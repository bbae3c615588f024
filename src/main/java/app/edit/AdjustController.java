/*
 * Keeps the selected adjust feature and the parameter values in the renderer's adjust map, and
 * turns seekbar drags into undoable ops. A drag is bracketed by startRender, which stores args
 * built from the pipeline as undoArgs, and finishRender, which builds redoArgs the same way.
 * finishRender adds an op to the session's manager only when the two sets of args differ.
 * setAdjustValue and refreshUi run in between and post EventBus updates.
 */
package app.edit;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import com.prilaren.zendavo.edit.EditEvent;

import app.edit.adjust.AdjustItem;
import app.edit.adjust.ParamItem;

import app.edit.op.CropOp;
import app.edit.op.CurveOp;
import app.edit.op.OpManager;

import app.render.RenderState;

import logging.AnalyticsLogger;

import coroutines.EditorHelper;

import app.analytics.Analytics;

import math.MathUtil;

import java.util.List;
import java.util.Map;

public final class AdjustController {
    public AdjustItem feature;
    public boolean dirty;
    /**
     * Set by reportAdjustment and cleared by refreshUi.
     */
    public boolean pendingUpdate;
    public boolean valueChanged;
    public boolean changedFromDefault;

    public AdjustRenderArgs renderArgs;
    public Map<Long, Double> adjustValues;
    public CurveOp.Holder renderTask;
    public CropOp.Holder cachedRenderTask;

    /**
     * Every param from getAdjustParams starts at its defaultValue, so the fallback in
     * getAdjustValue only matters for ids outside that list.
     */
    public AdjustController(RenderState renderer) {
        renderArgs = renderer.adjustArgs;
        adjustValues = renderArgs.getAdjustValuesMap();
        List<ParamItem> adjustParams = EditorHelper.getAdjustParams();
        for (ParamItem adjustParam : adjustParams) {
            long paramId = adjustParam.paramId;
            adjustValues.put(paramId, AdjustFeatureHelper.defaultValue(paramId));
        }
    }

    public void setFeature(AdjustItem feature) {
        AdjustItem oldValue = this.feature;
        // Selecting the same feature again, null to null included, fires no render and no events.
        if (oldValue == feature)
            return;

        boolean oldSpecified = oldValue != null && oldValue.isSpecial();
        boolean newSpecified = feature != null && feature.isSpecial();
        // The animation event fires when either the old or the new feature is special, that is on
        // entering or on leaving.
        boolean featureTypeChange = oldSpecified || newSpecified;

        this.feature = feature;
        dirty = true;
        changedFromDefault = false;
        if (feature != null && (feature.isBasic() || feature.isHsl())) {
            // Basic and HSL features open a render holder at once, so undo args exist before any
            // value changes.
            startRender();
        }
        if (feature != null && feature.isBasic()) {
            // When isDefault(this) holds, params with an entry in defaultValues (ids 24, 25, 27)
            // take that value, e.g. param 27 becomes 70, and changedFromDefault is raised.
            if (feature.isDefault(this)) {
                for (ParamItem param : feature.params) {
                    if (AdjustFeatureHelper.defaultValues.containsKey(param.paramId)) {
                        Double newValue = AdjustFeatureHelper.defaultValues.get(param.paramId);
                        if (newValue != null) {
                            changedFromDefault = true;
                            adjustValues.put(param.paramId, newValue);
                        }
                    }
                }
            }
        }
        AdjustFeatureHelper.notifyUpdateAll();
        if (featureTypeChange) {
            fi.b_2.b().f(EditEvent.EVENT_FEATURE_ANIM);
        }
    }

    public void startRender() {
        if (feature == null) return;

        String name = feature.title.toLowerCase();
        CurveOp.Holder holder = new CurveOp.Holder(this, name);

        AdjustRenderArgs args = holder.op.pipeline.adjustArgs;
        // finishRender compares against these args to decide whether the drag changed anything.
        holder.op.undoArgs = new AdjustRenderArgs(args);

        renderTask = holder;
    }

    public double getAdjustValue(long paramId) {
        Double value = adjustValues.get(paramId);
        if (value != null) {
            return value;
        }

        return AdjustFeatureHelper.defaultValue(paramId);
    }

    public void setAdjustValue(ParamItem param, double value) {
        if (feature == null || param == null) return;
        dirty = false;

        // A value equal to the param's default, by isEqual, triggers AnalyticsLogger.report before
        // it is stored.
        if (MathUtil.AdjustValueUtils.isEqual(value, AdjustFeatureHelper.defaultValue(param.paramId)))
            AnalyticsLogger.report();

        adjustValues.put(param.paramId, value);
        AdjustFeatureHelper.notifyUpdateAll();
    }

    public void refreshUi() {
        if (feature == null) return;

        pendingUpdate = false;
        AdjustFeatureHelper.notifyUpdateUi();
    }

    public void reportAdjustment(ParamItem param) {
        if (param != null) {
            long paramId = param.paramId;
            // Each id maps to a fixed analytics name; 12, 6 and 7 are logged as version events
            // tagged 1.8. Any other id, or a null param, logs nothing but still sets the flags
            // below.
            if (paramId == 0L) {
                Analytics.logEvent("相册_图片_编辑页_编辑亮度");
            } else if (paramId == 1L) {
                Analytics.logEvent("相册_图片_编辑页_编辑对比度");
            } else if (paramId == 36L) {
                Analytics.logEvent("相册_图片_编辑页_编辑清晰度");
            } else if (paramId == 4L) {
                Analytics.logEvent("相册_图片_编辑页_编辑锐化度");
            } else if (paramId == 3L) {
                Analytics.logEvent("相册_图片_编辑页_编辑饱和度");
            } else if (paramId == 19L) {
                Analytics.logEvent("相册_图片_编辑页_编辑活力");
            } else if (paramId == 9L) {
                Analytics.logEvent("相册_图片_编辑页_编辑高光");
            } else if (paramId == 8L) {
                Analytics.logEvent("相册_图片_编辑页_编辑阴影");
            } else if (paramId == 11L) {
                Analytics.logEvent("相册_图片_编辑页_编辑氛围");
            } else if (paramId == 12L) {
                Analytics.logVersionEvent("相册_图片_编辑页_编辑颗粒", "1.8");
            } else if (paramId == 6L) {
                Analytics.logVersionEvent("相册_图片_编辑页_编辑暗角", "1.8");
            } else if (paramId == 7L) {
                Analytics.logVersionEvent("相册_图片_编辑页_编辑褪色", "1.8");
            }
        }

        pendingUpdate = true;
        valueChanged = true;
        changedFromDefault = true;
    }

    public void finishRender() {
        CurveOp.Holder holder = renderTask;
        if (holder == null) return;

        AdjustRenderArgs args = holder.op.pipeline.adjustArgs;
        holder.op.redoArgs = new AdjustRenderArgs(args);

        // Only a real change becomes an undoable op; a drag that ends where it began leaves the
        // history as it was.
        boolean changed = !holder.op.undoArgs.isTheSameAsAno(holder.op.redoArgs);
        if (changed) {
            OpManager manager = EditSession.INSTANCE.maskManager;
            CurveOp op = holder.op;
            holder.op = null;
            manager.addOp(op);
        }

        holder.op = null;
        // Clearing renderTask makes a second finishRender do nothing until startRender creates a
        // new holder.
        renderTask = null;
    }
}
