/*
 * Turns a pivot seekbar's drag into edits of the selected adjust parameter on the video edit page.
 * onStartTracking copies the pipeline's adjust arguments as the undo state and stores the op
 * holder in the shared EditAdjustState. onProgressChanged writes each new value into that state's
 * adjustValues map. onStopTracking takes the redo copy and hands the op to the session's
 * OpManager. Start and stop must bracket a drag, because stop records nothing unless
 * state.adjustOp is set.
 */
package editvideo;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.view.PivotSeekbar;

import app.edit.adjust.ParamItem;
import app.analytics.Analytics;
import app.edit.AdjustFeatureHelper;
import app.camera.support.FeedbackHelper;
import app.geometry.GeometryUtils.FloatCompare;
import app.edit.op.AdjustOp;
import app.edit.op.OpManager;

public final class AdjustSeekbarListener implements PivotSeekbar.SeekListener {

    public final EditVideoActivity activity;

    public AdjustSeekbarListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(PivotSeekbar seekBar, float progress) {
        ParamItem currentFilter = activity.editState.currentFilter;
        if (currentFilter != null) {
            // The rounded progress becomes a percentage of the bar's maximum, in float arithmetic;
            // for example, progress 37.6 on a bar with max 200 rounds to 38 and gives 38 * 100 /
            // 200 = 19.0.
            double value = Math.round(progress) * 100.0F / seekBar.getMax();
            EditAdjustState state = activity.editState;
            if (state.currentFilter != null) {
                // Clears the flag that EditAdjustState.setCurrentFilter raises on each new
                // selection.
                state.filterChanged = false;
                // Feedback fires only when the new value equals the parameter's default as judged
                // by FloatCompare.
                if (FloatCompare.isEqual(value, AdjustFeatureHelper.defaultValue(currentFilter.paramId))) {
                    FeedbackHelper.show();
                }
                // Values are keyed by paramId, so repeated moves overwrite a single entry per
                // parameter.
                state.adjustValues.put(currentFilter.paramId, value);
                AdjustFeatureHelper.notifyUpdateAll();
            }
        }

        activity.pausePlayback();
    }

    @Override
    public void onStartTracking() {
        EditAdjustState state = activity.editState;
        ParamItem newFilter = state.currentFilter;
        if (newFilter != null) {
            String paraptme = newFilter.label.toLowerCase();
            // The holder is built from the state and the lower-cased label. The pipeline's current
            // arguments are copied into undoArgs before any value changes, so onStopTracking has a
            // baseline to compare against.
            AdjustOp.AdjustOpHolder op = new AdjustOp.AdjustOpHolder(state, paraptme);
            AdjustOp adjust = op.op;
            adjust.undoArgs = new AdjustRenderArgs(adjust.pipeline.adjustArgs);
            state.adjustOp = op;
            EditAdjustState current = activity.editState;
            long paramId = newFilter.paramId;
            // One analytics event is logged for each recognised parameter id; an id outside this
            // chain logs nothing.
            if (paramId == 0L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u4eae\u5ea6", "1.9");
            } else if (paramId == 1L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u5bf9\u6bd4\u5ea6", "1.9");
            } else if (paramId == 36L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u6e05\u6670\u5ea6", "1.9");
            } else if (paramId == 4L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u9510\u5316\u5ea6", "1.9");
            } else if (paramId == 3L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u9971\u548c\u5ea6", "1.9");
            } else if (paramId == 19L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u6d3b\u529b", "1.9");
            } else if (paramId == 9L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u9ad8\u5149", "1.9");
            } else if (paramId == 8L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u9634\u5f71", "1.9");
            } else if (paramId == 11L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u6c1b\u56f4", "1.9");
            } else if (paramId == 12L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u9897\u7c92", "1.9");
            } else if (paramId == 6L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u6697\u89d2", "1.9");
            } else if (paramId == 7L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91\u892a\u8272", "1.9");
            } else if (paramId == 10L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91temp", "1.9");
            } else if (paramId == 2L) {
                Analytics.logEvent("\u76f8\u518c_\u89c6\u9891_\u7f16\u8f91\u9875_\u7f16\u8f91tint", "1.9");
            }
            // adjusting stays true until onStopTracking, and while it is set BottomPanelCallback
            // ignores parameter taps; renderDirty is raised alongside it.
            current.adjusting = true;
            current.renderDirty = true;
        }

        activity.pausePlayback();
    }

    @Override
    public void onStopTracking() {
        EditAdjustState state = activity.editState;
        AdjustOp.AdjustOpHolder op = state.adjustOp;
        if (op != null) {
            AdjustOp adjust = op.op;
            // The redo copy comes from the same pipeline after the drag, so undoArgs and redoArgs
            // bracket the whole gesture as one step.
            adjust.redoArgs = new AdjustRenderArgs(adjust.pipeline.adjustArgs);
            // Only record an undo step when the values actually changed
            if (!adjust.undoArgs.isTheSameAsAno(adjust.redoArgs)) {
                OpManager manager = EditVideoSession.INSTANCE.renderController;
                // The holder drops its reference to the op before the op goes to the manager; the
                // clearing after this block covers a drag that changed nothing.
                op.op = null;
                manager.push(adjust);
            }
            op.op = null;
            // With adjustOp cleared, a second stop without a new start records nothing.
            state.adjustOp = null;
        }

        EditAdjustState current = activity.editState;
        // adjusting is cleared and the UI notified only when a filter is still selected.
        if (current.currentFilter != null) {
            current.adjusting = false;
            AdjustFeatureHelper.notifyUpdateUi();
        }
    }
}
