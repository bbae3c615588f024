/*
 * A GL filter that brightens or darkens a texture: an inline pass-through vertex shader paired
 * with a fragment shader read from assets.
 */
package app.filter;

import android.opengl.GLES20;

import app.gl.filter.GlProgramFilter;

import com.prilaren.utils.EncryptShaderUtil;

public final class ExposureFilter extends GlProgramFilter {
    public ExposureFilter() {
        super("attribute vec4 position;\nattribute vec2 aTextureCoord;\n\nvarying vec2 textureCoordinate;\n\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = aTextureCoord.xy;\n}", EncryptShaderUtil.instance.getShaderStringFromAsset("shader/presearch/new_exposure_fs.glsl"), true);
    }

    /**
     * The program must be made current first so the texture binding and uniforms go to it; gamma
     * is always sent as 0.
     */
    public final void applyExposure(int inputTexture, float exposure) {
        GLES20.glUseProgram(this.programId);
        bindTexture("inputImageTexture", inputTexture, 0);
        setUniform("exposure", "1f", exposure);
        setUniform("gamma", "1f", 0.0f);
        draw();
    }
}
