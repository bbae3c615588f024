/*
 * Renders the first stage of the structure effect, a difference image whose sampling step grows
 * with image size. drawFrame stores the texture size before delegating, and applyUniforms turns
 * that size into the size and step uniforms.
 */
package filter4;

import app.quaratro.GlTexture;
import shader.ShaderLoader;
import com.risingcabbage.hd.camera.R;

/**
 * 结构 diff filter，第一步单独使用
 */
public final class StructureDiffFilter extends GlFilter {
    public int sizeHandle = -1;
    public int stepHandle = -1;
    public int width, height;

    public StructureDiffFilter() {
        super(ShaderLoader.load(R.raw.filter_structure_blc_diff_fs));
    }

    @Override
    public final boolean setupLocations() {
        sizeHandle = getUniformLocation("u_Size");
        stepHandle = getUniformLocation("bstep");

        return true;
    }

    @Override
    public final void applyUniforms() {
        // 每 500 像素一步（整数除法），最小为 1
        float bstep = Math.max(Math.max(width, height) / 500, 1.0f);
        setVec2Uniform(sizeHandle, new float[]{width, height});
        setFloatUniform(stepHandle, bstep);
    }

    @Override
    public final boolean drawFrame(GlTexture texture) {
        // Before the first draw, width and height are 0, which would give a step of 1.
        width = texture.width;
        height = texture.height;
        return super.drawFrame(texture);
    }
}
