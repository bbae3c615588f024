/*
 * Drives one adjustment slider through an undoable edit. onDragStart opens an AdjustOperation
 * whose before snapshot holds the editor's current adjust args, stores it on state.adjustTask,
 * logs an analytics event for the parameter, and marks the state changed and modified.
 * onProgressChanged records the slider's percentage in state.volumeCurve under the parameter id.
 * onDragEnd takes the after snapshot, pushes the operation onto the session's render queue only if
 * the two snapshots differ, and then clears the task. Each callback pauses the player.
 */
package app.videoedit;

import app.camera.support.FeedbackHelper;
import app.edit.AdjustOperation;
import app.edit.OpManager;
import app.geometry.GeometryUtils;
import app.ui.adjust.ParamValue;
import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.view.PivotSeekbar;
import edit.adjust.AdjustRanges;
import app.analytics.Analytics;

public final class EditVideoSeekbarListener implements PivotSeekbar.PivotChangeListener {
    public final EditVideoActivity activity;

    public EditVideoSeekbarListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(PivotSeekbar seekBar, float progress) {
        final ParamValue pv = activity.state.param;
        if (pv != null) {
            // Rounds the position, then scales it to 0–100 of the slider's max: progress 49.6 on a
            // max of 200 gives 50 * 100 / 200 = 25.
            final float p = Math.round(progress) * 100f / seekBar.getMax();
            // update adjust info.
            final EditVideoState state = activity.state;
            if (state.param != null) {
                // Any slider movement clears the muted flag.
                state.muted = false;
                final long feature = pv.paramId;
                // Reaching the parameter's default value, within the geometry precision tolerance,
                // calls FeedbackHelper.show.
                if (GeometryUtils.Precision.isEqual(p, AdjustRanges.getDefaultValue(feature))) {
                    FeedbackHelper.show();
                }
                // A repeated id overwrites its earlier value, so the map keeps only the latest
                // percentage for each parameter.
                state.volumeCurve.put(feature, (double) p);
                AdjustRanges.postUpdateAll();
            }
        }
        // make sure we have paused playing.
        activity.pausePlayer();
    }

    @Override
    public void onDragStart() {
        final EditVideoState state = activity.state;
        final ParamValue p = state.param;
        if (p != null) {
            final String label = p.label.toLowerCase();
            final AdjustOperation.AdjustOperationHolder task = new AdjustOperation.AdjustOperationHolder();
            final AdjustOperation operation = new AdjustOperation(state, label);
            task.operation = operation;
            final AdjustRenderArgs currentArgs = operation.editor.adjustArgs;
            // The before snapshot is a new AdjustRenderArgs built from the editor's args at drag
            // start.
            operation.before = new AdjustRenderArgs(currentArgs);
            state.adjustTask = task;
            final EditVideoState current = activity.state;
            final long paramId = p.paramId;
            // Ids not listed here log no event but still set the flags below.
            if (paramId == 0L) {
                Analytics.track("相册_视频_编辑页_编辑亮度", "1.9");
            } else if (paramId == 1L) {
                Analytics.track("相册_视频_编辑页_编辑对比度", "1.9");
            } else if (paramId == 36L) {
                Analytics.track("相册_视频_编辑页_编辑清晰度", "1.9");
            } else if (paramId == 4L) {
                Analytics.track("相册_视频_编辑页_编辑锐化度", "1.9");
            } else if (paramId == 3L) {
                Analytics.track("相册_视频_编辑页_编辑饱和度", "1.9");
            } else if (paramId == 19L) {
                Analytics.track("相册_视频_编辑页_编辑活力", "1.9");
            } else if (paramId == 9L) {
                Analytics.track("相册_视频_编辑页_编辑高光", "1.9");
            } else if (paramId == 8L) {
                Analytics.track("相册_视频_编辑页_编辑阴影", "1.9");
            } else if (paramId == 11L) {
                Analytics.track("相册_视频_编辑页_编辑氛围", "1.9");
            } else if (paramId == 12L) {
                Analytics.track("相册_视频_编辑页_编辑颗粒", "1.9");
            } else if (paramId == 6L) {
                Analytics.track("相册_视频_编辑页_编辑暗角", "1.9");
            } else if (paramId == 7L) {
                Analytics.track("相册_视频_编辑页_编辑褪色", "1.9");
            } else if (paramId == 10L) {
                Analytics.track("相册_视频_编辑页_编辑temp", "1.9");
            } else if (paramId == 2L) {
                Analytics.track("相册_视频_编辑页_编辑tint", "1.9");
            }
            current.changed = true;
            current.modified = true;
        }
        // make sure we have paused playing.
        activity.pausePlayer();
    }

    @Override
    public void onDragEnd() {
        // push render task into history.
        final EditVideoState state = activity.state;
        // No task exists if onDragStart ran without a parameter, so nothing is pushed.
        final AdjustOperation.AdjustOperationHolder task = state.adjustTask;
        if (task != null) {
            final AdjustRenderArgs currentArgs = task.operation.editor.adjustArgs;
            task.operation.after = new AdjustRenderArgs(currentArgs);
            // A drag that leaves the args unchanged, as isTheSameAsAno judges them, adds no
            // history entry.
            if (!task.operation.before.isTheSameAsAno(task.operation.after)) {
                final OpManager queue = EditVideoSession.INSTANCE.renderQueue;
                final AdjustOperation operation = task.operation;
                task.operation = null;
                queue.push(operation);
            }
            task.operation = null;
            state.adjustTask = null;
        }
        final EditVideoState current = activity.state;
        // Without a selected parameter, changed keeps its current value and no UI update is
        // posted.
        if (current.param == null) {
            return;
        }
        current.changed = false;
        AdjustRanges.postUpdateUi();
    }
}
