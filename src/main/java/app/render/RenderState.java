/*
 * Holds the settings for one preview frame. The copy constructor deep-copies the argument objects
 * and three flags, but pending is not copied, so a copy starts with pending false.
 */
package app.render;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import app.crop.CropState;

public final class RenderState {
    public edit.anim.CropState cropState;
    public AdjustRenderArgs adjustArgs;
    public CropState matrix;
    public boolean bypassFilter;
    public boolean cropMode;
    public boolean cacheResult;
    public boolean pending;

    public RenderState() {
        adjustArgs = new AdjustRenderArgs();
        cropState = new edit.anim.CropState();
        matrix = new CropState();
    }

    public RenderState(RenderState state) {
        adjustArgs = new AdjustRenderArgs(state.adjustArgs);
        cropState = new edit.anim.CropState(state.cropState);
        // A null source matrix leaves this copy's matrix null.
        matrix = state.matrix != null ? new CropState(state.matrix) : matrix;
        bypassFilter = state.bypassFilter;
        cropMode = state.cropMode;
        cacheResult = state.cacheResult;
    }
}
