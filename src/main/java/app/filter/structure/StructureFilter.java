/*
 * Applies a two-pass structure (contour strength) effect to one texture and returns a new texture
 * of the same size. The first pass renders a difference image from the input. The second pass
 * combines the input with that difference image, scaled by `intensity`. Both passes draw through
 * the current `RenderTarget`, which hands out the intermediate and output textures and takes back
 * the ones no longer needed. The two shader programs share one vertex shader, load their fragment
 * sources from assets, and are built once in the constructor.
 */
package app.filter.structure;

import android.opengl.GLES20;

import com.prilaren.utils.EncryptShaderUtil;

import app.filter4.BaseFilter;
import app.gl.filter.ReleasableFilter;
import gl.GlContext;
import gl.GlTexture;
import gl.RenderTarget;

/**
 * StructureFilter
 * 轮廓强度
 * <p>
 * In:   1张图片
 * Out:   1张与输入同尺寸的图片
 */
public final class StructureFilter extends BaseFilter implements ReleasableFilter {
    public final StructureBaseFilter baseFilter;
    public final StructureDiffFilter diffFilter;

    /**
     * Read once per `process` call; `setParams` does not change it, so callers write this field
     * directly.
     */
    public float intensity = 1;

    public StructureFilter() {
        super(0);

        EncryptShaderUtil shaderUtil = EncryptShaderUtil.instance;
        baseFilter = new StructureBaseFilter("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                shaderUtil.getShaderStringFromAsset("shader/structure/CCDGLStructureBaseFilterFSH.glsl"),
                true);

        diffFilter = new StructureDiffFilter("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                shaderUtil.getShaderStringFromAsset("shader/structure/CCDGLStructureDiffFilterFSH.glsl"),
                true);
    }

    @Override
    public void release() {
        // Frees the base filter's resources first, then the two shader programs this class owns.
        super.release();
        baseFilter.release();
        diffFilter.release();
    }

    @Override
    public GlTexture process(GlTexture inputTexture) {
        RenderTarget dstRt = GlContext.getCurrent();

        int width = inputTexture.width;
        int height = inputTexture.height;

        // Snapshot taken so both passes of one call use the same value, even if the field is
        // written meanwhile.
        final float intensity = this.intensity;

        // two passes
        {
            // Extra reference so the input is still held after the first pass releases it, because
            // the second pass samples it again.
            inputTexture.retain();

            // image => diffImg
            GlTexture diffImgTexture = dstRt.obtainTexture(width, height);
            {
                dstRt.attachTexture(diffImgTexture);

                StructureDiffFilter filter = diffFilter;
                GLES20.glUseProgram(filter.programId);
                filter.bindTexture("inputImageTexture", inputTexture.id, 0);
                filter.setUniform("u_Size", "2f", new float[]{width, height});
                // Sampling step grows with image size and never drops below 1; for 4000x3000 it is
                // 8, and for 400x300 it is 0.8, clamped to 1.
                filter.setUniform("bstep", "1f", Math.max(Math.max(width, height) / 500.f, 1));
                filter.draw();

                dstRt.bindFramebuffer();
                dstRt.releaseTexture(inputTexture);
            }

            // image + diffImg => outImage
            GlTexture outTexture = dstRt.obtainTexture(width, height);
            {
                dstRt.attachTexture(outTexture);

                StructureBaseFilter filter = baseFilter;
                GLES20.glUseProgram(filter.programId);
                filter.bindTexture("inputImageTexture", inputTexture.id, 0);
                filter.bindTexture("inputImageTexture2", diffImgTexture.id, 1);
                filter.setUniform("intensity", "1f", intensity);
                filter.draw();

                dstRt.bindFramebuffer();
                // Both the intermediate texture and the input are handed back here; only
                // `outTexture` leaves this method.
                dstRt.releaseTexture(diffImgTexture);
                dstRt.releaseTexture(inputTexture);
            }

            return outTexture;
        }
    }

    /**
     * Intentionally empty; intensity is controlled only through the public field.
     */
    @Override
    public void setParams(float[] params) {
    }
}
