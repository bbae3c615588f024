/*
 * Boosts local structure by blending the source with a difference image from a nested
 * StructureDiffFilter through a two-input shader. The difference image is rendered into
 * cachedTexture on the first renderTo and reused on later calls until releaseStage returns it, so
 * a new source image needs releaseStage first. setupLocations also builds the nested filter's
 * program, and releaseResources releases it.
 */
package filter4;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;
import app.processing.AdjustFeatures;
import shader.ShaderLoader;
import com.risingcabbage.hd.camera.R;

/**
 * 结构滤镜
 */
public final class StructureFilter extends TwoInputFilter {
    public int intensityHandle = -1;
    public float intensity = 0;

    public final StructureDiffFilter structureFilter = new StructureDiffFilter();
    public TextureCache.PooledTexture cachedTexture;

    public StructureFilter() {
        super(ShaderLoader.load(R.raw.filter_structure_blc_fs));
    }

    @Override
    public final boolean setupLocations() {
        super.setupLocations();

        intensityHandle = getUniformLocation("intensity");

        // 这个 filter里还有个单独的 filter 结构 Diff fitler
        structureFilter.initProgram();

        return true;
    }

    @Override
    public final void releaseResources() {
        // Gives back the cached difference texture before releasing the nested filter.
        if (cachedTexture != null) {
            cachedTexture.releaseRef();
        }

        structureFilter.release();
    }

    @Override
    public final void applyUniforms() {
        super.applyUniforms();
        setFloatUniform(intensityHandle, intensity);
    }

    @Override
    public final void releaseStage() {
        if (cachedTexture != null) {
            cachedTexture.releaseRef();
            cachedTexture = null;
        }
    }

    @Override
    public final boolean renderTo(GlTexture src, GlTexture dst) {
        //cache
        if (cachedTexture == null) {
            // Sized from the first source. Later sources reuse this texture and its difference
            // image until releaseStage clears it.
            cachedTexture = (TextureCache.PooledTexture) GlContextUtil.getInstance().obtainTexture(src.width, src.height);

            // 第二张 secondTexture 是基于会滤器处理过的图像
            structureFilter.renderTo(src, cachedTexture);
        }

        // The source is the first input and the cached difference image is the second.
        return drawDualInput(src, cachedTexture, dst);
    }

    @Override
    public final void updateParams(float[] ptValArray) {
        if (ptValArray.length > 0) {
            intensity = AdjustFeatures.lerp(ptValArray[0] * 100, -1.5f, 1.5f);
        }
    }
}
