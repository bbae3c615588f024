/*
 * Undoable trim step on the video editor. redo or undo writes the stored start, end, duration and
 * mirror into the editor settings and clears the current filter. It then sets scrollToFirst, moves
 * the player to the stored end time and refreshes the UI.
 */
package app.edit.op;

import app.edit.AdjustFeatureHelper;
import editvideo.EditAdjustState;
import editvideo.EditSettingsState;
import editvideo.EditVideoSession;

public final class TrimOp extends EditOp {

    public static final class TrimOpHolder {
        public TrimOp op;

        public TrimOpHolder() {
            this.op = new TrimOp();
        }
    }

    /**
     * Both must be set before use. Fields are copied one by one, so later changes to these objects
     * do not reach the settings.
     */
    public EditSettingsState undoArgs;
    public EditSettingsState redoArgs;

    public final EditAdjustState editor;

    public TrimOp() {
        super("trim");
        this.editor = EditVideoSession.INSTANCE.adjustState;
    }

    @Override
    public void redo() throws Exception {
        var settings = this.editor.settings;
        // 执行 本次的剪辑结果
        settings.startTime = this.redoArgs.startTime;
        settings.endTime = this.redoArgs.endTime;
        settings.duration = this.redoArgs.duration;
        settings.mirror = this.redoArgs.mirror;
        this.editor.currentFilter = null;
        this.editor.scrollToFirst = true;
        this.editor.setPlayerTime(this.redoArgs.endTime);
        AdjustFeatureHelper.notifyUpdateUi();
    }

    @Override
    public void undo() throws Exception {
        var settings = this.editor.settings;
        // 恢复 上次的剪辑结果
        settings.startTime = this.undoArgs.startTime;
        settings.endTime = this.undoArgs.endTime;
        settings.duration = this.undoArgs.duration;
        settings.mirror = this.undoArgs.mirror;
        this.editor.currentFilter = null;
        this.editor.scrollToFirst = true;
        this.editor.setPlayerTime(this.undoArgs.endTime);
        AdjustFeatureHelper.notifyUpdateUi();
    }
}
