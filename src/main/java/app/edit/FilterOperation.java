/*
 * An undoable filter change on an AdjustSession. Undo and redo copy previousArgs or nextArgs into
 * the session task's adjust args, reselect the item remembered at construction, then post a full
 * update. Both args fields must be set before OpManager calls either method.
 */
package app.edit;

import edit.adjust.AdjustRanges;
import edit.adjust.AdjustSession;
import edit.adjust.EditSession;

import app.render2.RenderArgs;
import app.ui.adjust.AdjustItem;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;

public final class FilterOperation extends Operation {

    public final AdjustSession target;

    public final RenderArgs renderer;
    public final AdjustItem filterValue;
    public AdjustRenderArgs previousArgs;
    public AdjustRenderArgs nextArgs;

    public FilterOperation(AdjustSession target, String name) {
        super(name);
        this.target = target;
        this.renderer = EditSession.INSTANCE.task;

        // Only a point-type current item is remembered; for any other item, or none, filterValue
        // is null and undo and redo pass null to setCurrentItem.
        AdjustItem present = target.currentItem;
        if (present != null && present.isPointType()) {
            filterValue = present;
        } else {
            filterValue = null;
        }
    }

    @Override
    public void undo() {
        RenderArgs renderer = this.renderer;
        renderer.adjustArgs.copyValueForm(previousArgs);

        this.target.setCurrentItem(filterValue);

        AdjustRanges.postUpdateAll();
    }

    @Override
    public void redo() {
        RenderArgs renderer = this.renderer;
        renderer.adjustArgs.copyValueForm(nextArgs);

        this.target.setCurrentItem(filterValue);

        AdjustRanges.postUpdateAll();
    }

    public static final class FilterOperationHolder {
        public FilterOperation operation;
    }

}
