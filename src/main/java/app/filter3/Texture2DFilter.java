/*
 * Samples an ordinary 2D texture across the base quad, scales the result by opacity and can fade
 * the edges. Its applyUniforms adds opacity, the anti-aliasing switch, texSize and an override
 * color to the base uniforms. quit deletes the program through destroy.
 */
package app.filter3;

import static android.opengl.GLES20.*;

public class Texture2DFilter extends GlFilter {

    public float opacity = 1f;
    public boolean antiAliasing = false;
    /**
     * An RGBA color uploaded as debugOverrideColor on every call. The shader shows it only when
     * needToOverrideColor is 1.
     */
    public final float[] overrideColor = new float[4];

    /**
     * antiAliasing2D multiplies four smoothstep ramps, one per edge, each 5 pixels wide in texture
     * units. With parent.x = 500, uv.x = 0.005 gives smoothstep(0, 0.01, 0.005) = 0.5, so that
     * texel is mixed halfway toward transparent black.
     */
    public Texture2DFilter() {
        super(
                "precision mediump float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float opacity;\n" +
                        "uniform vec2 texSize;\n" +
                        "uniform int antiAliasingEnabled;" +
                        "uniform int needToOverrideColor;" +
                        "uniform vec4 debugOverrideColor;" +
                        "vec4 antiAliasing2D(sampler2D tex, vec2 uv, vec2 parent, vec4 pos) {\n" +
                        "    float pct = smoothstep(pos.x, pos.x + 5.0/parent.x, uv.x) * smoothstep(pos.y, pos.y + 5.0/parent.y, uv.y) * smoothstep(pos.x, pos.x + 5.0/parent.x, 1.0 - uv.x) * smoothstep(pos.y, pos.y + 5.0/parent.y, 1.0 - uv.y);\n" +
                        "//    pct *= (smoothstep(0.0, 3.0/parent.x, pos.x) * smoothstep(0.0, 3.0/parent.y, pos.y) * smoothstep(0.0, 3.0/parent.x, 1.0 - pos.x) * smoothstep(0.0, 3.0/parent.y, 1.0 - pos.y));\n" +
                        "    return mix(vec4(0.0), texture2D(tex, uv), pct);\n" +
                        "}"+
                        "void main() {\n" +
                        "     vec4 color;\n" +
                        "     if (antiAliasingEnabled == 1) {" +
                        "         color = antiAliasing2D( inputImageTexture, textureCoordinate, texSize, vec4(0.0, 0.0, 1.0, 1.0));\n" +
                        "     } else {\n"+
                        "         color = texture2D(inputImageTexture, textureCoordinate);\n"+
                        "     }"+
                        "     gl_FragColor = color * opacity;\n" +
                        "     if (needToOverrideColor == 1) {" +
                        "       gl_FragColor = debugOverrideColor;" +
                        "     }"+
                        "}"
        );
    }


    @Override
    public void applyUniforms() {
        super.applyUniforms();

        // Opacity scales all four channels, alpha included, so 0.5 halves both color and coverage.
        float opacity = this.opacity;
        int resLocation = getUniformLocation("opacity");
        if (resLocation!=-1) {
            glUniform1f(resLocation, opacity);
        }

        int antiAliasing = this.antiAliasing?1:0;
        resLocation = getUniformLocation("antiAliasingEnabled");
        if (resLocation!=-1) {
            glUniform1i(resLocation, antiAliasing);
        }

        // viewport.right and bottom hold width and height, so texSize is the viewport size in
        // pixels, which sets the width of the edge ramp.
        float w = viewport.right;
        float h = viewport.bottom;
        resLocation = getUniformLocation("texSize");
        if (resLocation!=-1) {
            glUniform2f(resLocation, w, h);
        }

        // Always sends 0, so the override branch is not taken and debugOverrideColor does not
        // reach the output.
        resLocation = getUniformLocation("needToOverrideColor");
        if (resLocation != -1) {
            glUniform1i(resLocation, 0);
        }
        resLocation = getUniformLocation("debugOverrideColor");
        if (resLocation != -1) {
            glUniform4fv(resLocation, 1, overrideColor, 0);
        }
    }

    /** Frees the program; the exporter calls it at teardown, before its GL context goes. */
    public final void quit() {
        // destroy throws if this program is still current, so the caller must make another program
        // current first.
        destroy();
    }
}
