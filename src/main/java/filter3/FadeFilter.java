/*
 * Draws an external OES texture while ramping its color in over time: the first applyFade call
 * starts a clock, and the elapsed time picks the weight the fragment shader multiplies into RGB,
 * with alpha fixed at 1.
 */
package filter3;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public final class FadeFilter extends GlFilter {
    /**
     * Zero means the clock has not started; nothing resets it, so the fade runs once per instance.
     */
    private long mStartTimeMs = 0;

    public FadeFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nvarying vec2 vTextureCoordinate;uniform mat4 vertexMatrix;uniform mat4 textureMatrix;void main()\n{\n    gl_Position = vertexMatrix * position;\n    vTextureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;}",
                "#extension GL_OES_EGL_image_external : require\nprecision highp float;\nvarying vec2 vTextureCoordinate;uniform samplerExternalOES texture;uniform int dark;uniform float darkWeight;uniform float colorWeight;void main()\n{\n  if(dark == 1){    vec4 texColor = texture2D(texture, vTextureCoordinate);    gl_FragColor = vec4(texColor.x * (1.0 - darkWeight), texColor.y * (1.0 - darkWeight), texColor.z * (1.0 - darkWeight), 1.);    return;  }       gl_FragColor = texture2D(texture, vTextureCoordinate);      gl_FragColor = vec4(gl_FragColor.x * colorWeight, gl_FragColor.y * colorWeight, gl_FragColor.z * colorWeight, 1.);}",
                true);
    }

    public final void applyFade(int texId) {
        GLES20.glUseProgram(programId);
        // texId -1 skips binding and draws whatever external texture is already bound.
        if (texId != -1) {
            final int sTextureLoc = GLES20.glGetUniformLocation(programId, "texture");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
            GLES20.glUniform1i(sTextureLoc, 0);
        }
        setUniform("dark", "1i", 0);
        if (mStartTimeMs == 0) mStartTimeMs = System.currentTimeMillis();
        long dt = System.currentTimeMillis() - mStartTimeMs;
        // Log curve: at dt = 90 ms the weight is log10(4) ≈ 0.60 and it reaches 1 by 300 ms; the
        // (float) cast is needed because setUniform unboxes a Float.
        if (dt <= 300) {
            setUniform("darkWeight", "1f", (float) Math.min(1.0, Math.log10(dt / 30.0f + 1)));
        } else if (dt <= 600) {
            setUniform("colorWeight", "1f", (float) Math.min(1.0, Math.log10((dt - 300) / 30.0f + 1)));
        } else {
            setUniform("colorWeight", "1f", 1f);
        }
        render();
    }
}
