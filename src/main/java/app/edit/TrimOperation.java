/*
 * An undoable trim. Undo and redo copy duration, leftTime, rightTime and enabled from previousTrim
 * or nextTrim into the session state's trimRange. They then clear param, set exporting, move the
 * position to the new leftTime and post a UI update.
 */
package app.edit;

import edit.adjust.AdjustRanges;

import app.videoedit.EditVideoSession;
import app.videoedit.EditVideoState;
import app.videoedit.EditVideoTrimState;

public final class TrimOperation extends Operation {

    public static final class TrimOperationHolder {

        public TrimOperation operation;

    }

    public final EditVideoState editor;
    public EditVideoTrimState previousTrim;
    public EditVideoTrimState nextTrim;

    public TrimOperation() {
        super("trim");
        editor = EditVideoSession.INSTANCE.state;
    }

    @Override
    public void undo() {
        EditVideoState editor = this.editor;
        // Fields are copied into the existing trimRange object rather than replacing it, so other
        // holders of that object see the change; previousTrim must be non-null.
        EditVideoTrimState trim = editor.trimRange;
        EditVideoTrimState prev = this.previousTrim;
        trim.duration = prev.duration;
        trim.leftTime = prev.leftTime;
        trim.rightTime = prev.rightTime;
        trim.enabled = prev.enabled;

        // With prev.leftTime at 2000, setPosition receives 2000, the start of the restored range.
        long startTime = prev.leftTime;
        editor.param = null;
        editor.exporting = true;
        editor.setPosition(startTime);

        AdjustRanges.postUpdateUi();
    }

    @Override
    public void redo() {
        EditVideoState editor = this.editor;
        EditVideoTrimState trim = editor.trimRange;
        EditVideoTrimState next = this.nextTrim;
        trim.duration = next.duration;
        trim.leftTime = next.leftTime;
        trim.rightTime = next.rightTime;
        trim.enabled = next.enabled;

        long startTime = next.leftTime;
        editor.param = null;
        editor.exporting = true;
        editor.setPosition(startTime);

        AdjustRanges.postUpdateUi();
    }

}
