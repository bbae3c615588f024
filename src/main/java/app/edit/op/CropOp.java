/*
 * Undoable crop step: undo and redo copy the stored before or after CropState into the renderer's
 * matrix and then request only a render refresh, not a full update.
 */
package app.edit.op;

import app.crop.CropState;
import app.edit.AdjustFeatureHelper;
import app.edit.EditSession;
import app.render.RenderState;

public final class CropOp extends EditOp {

    public static final class CropOpHolder {
        public CropOp op;

        public CropOpHolder() {
            this.op = new CropOp();
        }
    }

    /**
     * The caller fills these before use; redo and undo read them without a null check.
     */
    public CropState undoArgs;
    public CropState redoArgs;

    public final RenderState pipeline;

    public CropOp() {
        super("crop");
        this.pipeline = EditSession.INSTANCE.renderer;
    }

    @Override
    public void redo() throws Exception {
        this.pipeline.matrix.copyFrom(this.redoArgs);
        AdjustFeatureHelper.notifyUpdateRender();
    }

    @Override
    public void undo() throws Exception {
        this.pipeline.matrix.copyFrom(this.undoArgs);
        AdjustFeatureHelper.notifyUpdateRender();
    }
}
