/*
 * Applies the structure effect in two render passes. The diff filter first renders the input into
 * an intermediate texture of the same size. The base filter then samples both the input and that
 * intermediate texture and blends them by intensity into a new output texture. The input is
 * retained once so that it survives the first release, and the net effect is that process consumes
 * the caller's reference.
 */
package effect;

import android.opengl.GLES20;

import app.quaratro.FboTextureManager;
import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import filter3.Releasable;
import filter4.GlFilter;

/**
 * 结构滤镜
 */
public final class StructureIntensityFilter extends GlFilter implements Releasable {

    /**
     * Read once at the start of process, so changes made during a pass apply to the next call.
     */
    public float intensity = 1.0f;

    /**
     * Both sub-filters belong to this filter and are freed in release().
     */
    public final StructureBaseFilter baseFilter = new StructureBaseFilter();
    public final StructureDiffFilter diffFilter = new StructureDiffFilter();

    public StructureIntensityFilter() {
        super(false);
    }

    /**
     * Does nothing; intensity is set only through the public field.
     */
    @Override
    public final void updateParams(float[] params) {

    }

    @Override
    public final GlTexture process(GlTexture textureBg) {
        final FboTextureManager t = GlContextUtil.getInstance();
        final int width = textureBg.width;
        final int height = textureBg.height;
        final float tempIntensity = intensity;

        // 输入纹理在两次渲染中都要用到, 故此纹理引用计数需要+1
        textureBg.retain();

        // 1 差分滤镜
        final GlTexture base = t.obtainTexture(width, height);
        t.attachTexture(base);
        {
            GLES20.glUseProgram(diffFilter.programId);
            diffFilter.setTexture("inputImageTexture", textureBg.texture, 0);
            diffFilter.setUniform("u_Size", "2f", new float[]{width, height});
            // The step grows with the larger side and never drops below 1: 1920x1080 gives
            // 1920/500 = 3.84, while 400x300 gives 0.8, which is clamped to 1.0.
            diffFilter.setUniform("bstep", "1f", Math.max(Math.max((float) width, (float) height) / 500.0f, 1.0f));
            diffFilter.draw();
        }
        t.restoreFramebuffer();
        // Drops the extra reference taken by retain, so the input stays valid for the second pass.
        t.releaseTexture(textureBg);

        // 2 结构滤镜
        final GlTexture output = t.obtainTexture(width, height);
        t.attachTexture(output);
        {
            GLES20.glUseProgram(baseFilter.programId);
            baseFilter.setTexture("inputImageTexture", textureBg.texture, 0);
            baseFilter.setTexture("inputImageTexture2", base.texture, 1);
            baseFilter.setUniform("intensity", "1f", tempIntensity);
            baseFilter.draw();
        }
        t.restoreFramebuffer();
        // The intermediate texture is no longer needed once the output has been drawn.
        t.releaseTexture(base);

        // The second release of the input balances the caller's original reference.
        t.releaseTexture(textureBg);
        return output;
    }

    @Override
    public final void release() {
        super.release();
        baseFilter.release();
        diffFilter.release();
    }

}
