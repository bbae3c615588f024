/*
 * Draws an input 2D texture through a fragment shader that scales every channel by an opacity and
 * can fade the picture out near its four edges. The shader source goes to the BaseGlFilter
 * constructor. onDraw first lets the base class upload the matrices and texture coordinates, then
 * copies this class's public fields into the matching uniforms. Changes to opacity,
 * antiAliasingEnabled or overrideColor therefore take effect on the next draw.
 */
package app.gl.filter2;

import android.opengl.GLES20;

public class AntiAliasedFilter extends BaseGlFilter {
    /**
     * Multiplies all four channels of the sampled color, alpha included; 1.0 leaves the texel
     * unchanged and 0.5 halves both color and alpha.
     */
    public float opacity = 1.0f;
    public boolean antiAliasingEnabled = false;
    public float[] overrideColor = new float[4];
    public AntiAliasedFilter() {
        // In antiAliasing2D each smoothstep ramps from 0 to 1 over 5.0/texSize texture units from
        // one edge; with texSize.x 500 the ramp spans 0.01, so at uv.x 0.005 that factor is 0.5
        // and the texel is mixed halfway toward transparent black.
        super("precision mediump float;\n" +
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
                "}" +

                "void main() {\n" +
                "     vec4 color;\n" +
                "     if (antiAliasingEnabled == 1) {" +
                "         color = antiAliasing2D( inputImageTexture, textureCoordinate, texSize, vec4(0.0, 0.0, 1.0, 1.0));\n" +
                "     } else {\n" +
                "         color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     }" +
                "     gl_FragColor = color * opacity;\n" +
                "     if (needToOverrideColor == 1) { " +
                "      gl_FragColor = debugOverrideColor; " +
                "    }" +
                "}");
    }

    @Override
    public final void onInit() {

    }

    @Override
    public final void onPrepareDraw() {

    }

    @Override
    public final void onDrawEnd() {
        // Unlike the base version, this ending step does not run onPrepareDraw before disabling
        // the texture coordinate attribute.
        final int inputAttrib = getAttribLocation("inputTextureCoordinate");
        if (inputAttrib != -1) {
            GLES20.glDisableVertexAttribArray(inputAttrib);
        }
    }

    @Override
    public void onDraw() {
        // Uploads the vertex and texture matrices and points inputTextureCoordinate at the quad's
        // texture coordinates before this class adds its own uniforms.
        super.onDraw();

        float currentValue = opacity;
        // A -1 location means the linked program has no such active uniform, so the upload is
        // skipped.
        int location = getUniformLocation("opacity");
        if (location != -1) {
            GLES20.glUniform1f(location, currentValue);
        }

        // The shader compares this int with 1: 1 selects the edge-fading branch, and 0 samples the
        // texture directly.
        int antiAliasingEnabled = this.antiAliasingEnabled ? 1 : 0;
        setIntUniform("antiAliasingEnabled", antiAliasingEnabled);


        // The output size sets the fade width, 5/outputSize in texture units, which is about 5
        // output pixels when the texture fills the output.
        float texWidth = outputSize.width;
        float texHeight = outputSize.height;

        final int texelSizeLocation = getUniformLocation("texSize");
        if (texelSizeLocation != -1) {
            GLES20.glUniform2f(texelSizeLocation, texWidth, texHeight);
        }



        setIntUniform("needToOverrideColor", 0);
        float[] currentColor = overrideColor;
        final int colorLocation = getUniformLocation("debugOverrideColor");
        if (colorLocation != -1) {
            // Uploads one vec4 read from overrideColor starting at index 0, so the array must keep
            // at least four elements.
            GLES20.glUniform4fv(colorLocation, 1, currentColor, 0);
        }
    }
}
