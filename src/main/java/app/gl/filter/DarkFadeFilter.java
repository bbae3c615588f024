/*
 * Renders an external OES texture with a one-time fade timed from the first drawFrame call. The
 * fragment shader scales RGB by colorWeight, and uses darkWeight only when the int uniform dark is
 * 1. drawFrame always sets dark to 0.
 */
package app.gl.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public final class DarkFadeFilter extends GlProgramFilter {

    /**
     * Zero until the first drawFrame and never reset, so each instance runs its fade once.
     */
    private long startTime;

    public DarkFadeFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nvarying vec2 vTextureCoordinate;uniform mat4 vertexMatrix;uniform mat4 textureMatrix;void main()\n{\n    gl_Position = vertexMatrix * position;\n    vTextureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;}",
                "#extension GL_OES_EGL_image_external : require\nprecision highp float;\nvarying vec2 vTextureCoordinate;uniform samplerExternalOES texture;uniform int dark;uniform float darkWeight;uniform float colorWeight;void main()\n{\n  if(dark == 1){    vec4 texColor = texture2D(texture, vTextureCoordinate);    gl_FragColor = vec4(texColor.x * (1.0 - darkWeight), texColor.y * (1.0 - darkWeight), texColor.z * (1.0 - darkWeight), 1.);    return;  }       gl_FragColor = texture2D(texture, vTextureCoordinate);      gl_FragColor = vec4(gl_FragColor.x * colorWeight, gl_FragColor.y * colorWeight, gl_FragColor.z * colorWeight, 1.);}",
                true);
    }


    public void drawFrame(int textureId) {
        GLES20.glUseProgram(programId);

        // An id of -1 skips binding, so whatever texture is already bound on the active unit is
        // sampled.
        if (textureId != -1) {
            int textureLocation = GLES20.glGetUniformLocation(programId, "texture");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glUniform1i(textureLocation, 0);
        }

        setUniform("dark", "1i", 0);

        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        long runningTime = System.currentTimeMillis() - startTime;

        // Up to 300 ms only darkWeight is written, so colorWeight keeps its earlier value, which
        // is zero right after linking. From 300 to 600 ms colorWeight = log10((t-300)/30+1): t=330
        // gives 0.301, and t=570 gives log10(10)=1. Past 600 ms it is pinned at 1.
        if (runningTime <= 300) {
            float darkWeight = (float) Math.min(1.0,
                    Math.log10(runningTime / 30f + 1.0f));
            setUniform("darkWeight", "1f", darkWeight);
        } else if (runningTime <= 600) {
            float colorWeight = (float) Math.min(1.0,
                    Math.log10((runningTime - 300) / 30f + 1.0f));
            setUniform("colorWeight", "1f", colorWeight);
        } else {
            setUniform("colorWeight", "1f", 1.0f);
        }
        draw();
    }
}
