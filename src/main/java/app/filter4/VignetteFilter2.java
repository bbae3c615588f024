/*
 * Applies a round vignette and then a square vignette, chaining them through a pooled texture the
 * size of the input. setParams gives both the same radius. initProgram prepares both inner
 * programs before its own, and release frees all three.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import gl.GlContext;
import gl.GlTexture;
import gl.TexturePool;
import gl.TexturePool.PooledTexture;
import gl.util.GlUtil;

public final class VignetteFilter2 extends BaseFilter {
    public final RoundVignetteFilter roundVignette = new RoundVignetteFilter(GlUtil.readShaderFromRaw(R.raw.shader_round_vignette));
    public final SquareVignetteFilter squareVignette = new SquareVignetteFilter(GlUtil.readShaderFromRaw(R.raw.shader_square_vignette));

    public VignetteFilter2() {
        roundVignette.radius = 5.5f;
        squareVignette.radius = 5.5f;
    }

    @Override
    public final void release() {
        super.release();
        roundVignette.release();
        squareVignette.release();
    }

    @Override
    public final boolean initProgram() {
        roundVignette.initProgram();
        squareVignette.initProgram();
        return super.initProgram();
    }

    @Override
    public final boolean applyFilter(GlTexture input, GlTexture output) {
        PooledTexture tex = GlContext.getCurrent().obtainTexture(input.width, input.height);
        boolean roundResult = roundVignette.applyFilter(input, tex);
        // Runs even if the round pass failed; the result is true only when both passes succeed.
        boolean squareResult = squareVignette.applyFilter(tex, output);
        GlContext.getCurrent().releaseTexture(tex);
        return roundResult && squareResult;
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            // The radius is the first parameter times 5.5, so 0.5 gives 2.75 and 1 matches the
            // constructor default.
            float radius = (float) ((params[0] * 100.0f) / 100.0 * 5.5);
            roundVignette.radius = radius;
            squareVignette.radius = radius;
        }
    }
}
