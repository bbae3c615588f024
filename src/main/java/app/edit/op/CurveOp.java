/*
 * Undoable curve edit that mirrors the adjust op but targets an AdjustController. redo and undo
 * copy the stored full adjust args into the shared renderer, restore the feature captured at
 * construction, and then notify a full refresh.
 */
package app.edit.op;

import app.edit.AdjustController;
import app.edit.AdjustFeatureHelper;
import app.edit.EditSession;
import app.edit.adjust.AdjustItem;
import app.render.RenderState;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;

public final class CurveOp extends EditOp {

    public static final class CurveOpHolder {
        public CurveOp op;

        public CurveOpHolder(AdjustController session, String name) {
            this.op = new CurveOp(session, name);
        }
    }

    // 全部调色参数
    public AdjustRenderArgs undoArgs;
    /**
     * Set by the caller; copyValueForm reads them here with no null check.
     */
    public AdjustRenderArgs redoArgs;
    // 设置调色层
    public final AdjustItem layer;
    // 编辑管线状态
    public final AdjustController editor;
    public final RenderState pipeline;

    public CurveOp(AdjustController session, String name) {
        super(name);
        this.editor = session;
        this.pipeline = EditSession.INSTANCE.renderer;
        var layer = this.editor.feature;
        // Only a colour feature is remembered; any other feature, or none, becomes null, and undo
        // and redo then pass null to setFeature.
        this.layer = (layer != null && layer.isColor()) ? layer : null;
    }


    @Override
    public void redo() throws Exception {
        // 应用全部调色参数
        this.pipeline.adjustArgs.copyValueForm(this.redoArgs);
        this.editor.setFeature(this.layer);
        AdjustFeatureHelper.notifyUpdateAll();
    }

    @Override
    public void undo() throws Exception {
        // 恢复全部调色参数
        this.pipeline.adjustArgs.copyValueForm(this.undoArgs);
        this.editor.setFeature(this.layer);
        AdjustFeatureHelper.notifyUpdateAll();
    }
}
