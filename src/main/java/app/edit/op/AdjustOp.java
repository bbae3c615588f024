/*
 * Records one undoable change to the adjust parameters. undoArgs and redoArgs hold the full set of
 * adjust values from before and after the change. redo or undo copies one of them into the shared
 * render state's adjustArgs, reselects the layer captured at construction and asks the helper for
 * a full refresh.
 */
package app.edit.op;

import app.edit.AdjustFeatureHelper;
import app.edit.adjust.ParamItem;
import app.render.RenderState;
import editvideo.EditAdjustState;
import editvideo.EditVideoSession;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;

public final class AdjustOp extends EditOp {

    public static final class AdjustOpHolder {
        public AdjustOp op;

        public AdjustOpHolder(EditAdjustState session, String name) {
            this.op = new AdjustOp(session, name);
        }
    }

    // 全部调色参数
    public AdjustRenderArgs undoArgs;
    /**
     * Both args must be assigned by the caller before the op is redone or undone; this class never
     * sets them and copies from them without a null check.
     */
    public AdjustRenderArgs redoArgs;
    // 设置调色层
    public final ParamItem layer;
    // 编辑管线状态
    public final EditAdjustState editor;
    public final RenderState pipeline;

    public AdjustOp(EditAdjustState session, String name) {
        super(name);
        this.editor = session;
        // The layer is captured once here, so later undo and redo return focus to whichever filter
        // was current when the op was built.
        this.layer = this.editor.currentFilter;
        this.pipeline = EditVideoSession.INSTANCE.source;
    }


    @Override
    public void redo() throws Exception {
        // 应用全部调色参数
        this.pipeline.adjustArgs.copyValueForm(this.redoArgs);
        this.editor.setCurrentFilter(this.layer);
        AdjustFeatureHelper.notifyUpdateAll();
    }

    @Override
    public void undo() throws Exception {
        // 恢复全部调色参数
        this.pipeline.adjustArgs.copyValueForm(this.undoArgs);
        this.editor.setCurrentFilter(this.layer);
        AdjustFeatureHelper.notifyUpdateAll();
    }
}
