/*
 * Routes a single result callback to one of three handlers picked by the kind given at
 * construction: kind 0 runs a stored Runnable, kind 1 handles an adjust-parameter tap on the video
 * edit bottom panel, and any other kind moves a top-bar grid selection. The target is cast to a
 * different type in each branch, so the kind and target passed to the constructor must match or
 * the cast throws ClassCastException.
 */
package app.task;

import camera.gesture.ResultCallback;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;
import com.prilaren.zendavo.edit.video.EditVideoTrimListener;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import app.analytics.Analytics;
import app.edit.TrimOperation;
import app.ui.adjust.ParamValue;
import app.videoedit.EditVideoTrimState;
import edit.adjust.AdjustRanges;

import java.util.Objects;

public final class ActionCallback implements ResultCallback {
    /**
     * Picks the branch in onResult; every value other than 0 and 1 takes the grid-selection
     * branch.
     */
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object value) {
        Runnable runnable;
        switch (this.kind) {
            case 0:
                Integer evt = (Integer) value;
                // Unboxes the value, so a null value throws NullPointerException; any event other
                // than -2 is ignored.
                if (evt == -2) {
                    runnable = (Runnable) target;
                    runnable.run();
                    return;
                } else
                    return;
            case 1:
                ParamValue p = (ParamValue) value;
                EditVideoBottomPanel editVideoBottomPanel = (EditVideoBottomPanel) target;
                // While mediaInfo.changed is set, taps are ignored entirely.
                if (!editVideoBottomPanel.mediaInfo.changed) {
                    // A negative id opens the trim editor
                    if (p.paramId < 0L) {
                        editVideoBottomPanel.mediaInfo.loading = true;
                        editVideoBottomPanel.mediaInfo.param = null;
                        editVideoBottomPanel.mediaInfo.muted = true;
                        AdjustRanges.postUpdateUi();

                        TrimOperation.TrimOperationHolder holder = new TrimOperation.TrimOperationHolder();
                        TrimOperation op = new TrimOperation();
                        holder.operation = op;
                        // Copies the editor's current trim range into a new EditVideoTrimState, or
                        // stores null when no range is set, before the holder is published as
                        // filterTask.
                        op.previousTrim = op.editor.trimRange == null ? null : new EditVideoTrimState(op.editor.trimRange);

                        editVideoBottomPanel.mediaInfo.filterTask = holder;
                        // Without a trim listener only the panel fields are updated; playback and
                        // the edit activity are left as they are.
                        if (editVideoBottomPanel.trimListener != null) {
                            EditVideoTrimListener editVideoTrimListener = (EditVideoTrimListener) editVideoBottomPanel.trimListener;
                            Analytics.sendEvent("相册_视频_编辑页_点击trim", "1.9");
                            EditVideoActivity eva = editVideoTrimListener.activity;
                            eva.pausePlayback();
                            if (eva.editState != null) {
                                eva.editState.scrollToFirst = false;
                            }
                            eva.setPanelState(true);
                        }
                        return;
                    }

                    // Compares by identity: tapping the parameter that is already selected
                    // deselects it, and any other parameter becomes the selection. Both paths set
                    // muted and post a UI refresh.
                    if (p == editVideoBottomPanel.mediaInfo.param) {
                        editVideoBottomPanel.mediaInfo.param = null;
                        editVideoBottomPanel.mediaInfo.muted = true;
                        AdjustRanges.postUpdateUi();
                    } else {
                        editVideoBottomPanel.mediaInfo.param = p;
                        editVideoBottomPanel.mediaInfo.muted = true;
                        AdjustRanges.postUpdateUi();
                    }
                    return;
                } else
                    return;
            default:
                Integer selectable = (Integer) value;
                TopBarMenuLayout topBarMenuLayout = (TopBarMenuLayout) target;
                // Skips when there is no adapter or the value already matches the selection;
                // Objects.equals also treats two nulls as equal.
                if (topBarMenuLayout.gridModeAdapter == null ||
                        Objects.equals(selectable, topBarMenuLayout.gridModeAdapter.selected)) {
                    return;
                } else {
                    topBarMenuLayout.gridModeAdapter.select(selectable, true);
                }
                return;
        }
    }
}
