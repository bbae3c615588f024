/*
 * An undoable adjust step that captures the target state's param at construction, along with the
 * shared session's render args. Undo or redo copies previousArgs or nextArgs into those args,
 * restores the captured param, sets muted, and posts UI and full updates. The caller must set
 * previousArgs and nextArgs before OpManager runs undo or redo.
 */
package app.edit;

import edit.adjust.AdjustRanges;

import app.render2.RenderArgs;
import app.ui.adjust.ParamValue;
import app.videoedit.EditVideoSession;
import app.videoedit.EditVideoState;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;

public final class AdjustOperation extends Operation {

    public final EditVideoState target;

    public final ParamValue originalValue;
    public final RenderArgs renderer;
    public AdjustRenderArgs previousArgs;
    public AdjustRenderArgs nextArgs;

    public AdjustOperation(EditVideoState target, String name) {
        super(name);
        this.target = target;
        // Captured once, so undo and redo both put back this same param rather than one per
        // direction.
        this.originalValue = target.param;
        this.renderer = EditVideoSession.INSTANCE.editParams;
    }

    @Override
    public void undo() {
        RenderArgs renderer = this.renderer;
        renderer.adjustArgs.copyValueForm(previousArgs);

        EditVideoState target = this.target;
        target.param = originalValue;
        target.muted = true;
        AdjustRanges.postUpdateUi();
        AdjustRanges.postUpdateAll();
    }

    @Override
    public void redo() {
        RenderArgs renderer = this.renderer;
        renderer.adjustArgs.copyValueForm(nextArgs);

        EditVideoState target = this.target;
        target.param = originalValue;
        target.muted = true;
        AdjustRanges.postUpdateUi();
        AdjustRanges.postUpdateAll();
    }

    public static final class AdjustOperationHolder {

        public AdjustOperation operation;

    }

}
