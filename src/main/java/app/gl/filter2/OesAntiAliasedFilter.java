/*
 * Applies the same opacity and edge-fading shader as the 2D filter, but samples an external OES
 * texture, which needs the GL_OES_EGL_image_external extension and a samplerExternalOES sampler.
 * onOutputSizeChanged records the width and height it receives. After the base class uploads the
 * matrices and texture coordinates, onDraw sends opacity, the enabled flag and that stored size as
 * uniforms.
 */
package app.gl.filter2;

import android.opengl.GLES20;

public final class OesAntiAliasedFilter extends BaseGlFilter {
    public float opacity = 1.0f;
    public int width;
    public int height;
    public OesAntiAliasedFilter() {
        // pct multiplies four smoothstep ramps, one per edge, each 5/texSize texture units wide;
        // at an edge pct is 0 and the texel becomes transparent black.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "uniform float opacity;\n" +
                "uniform vec2 texSize;\n" +
                "uniform int antiAliasingEnabled;" +

                "void main() {\n" +
                "     vec4 color;\n" +
                "     if (antiAliasingEnabled == 1) {" +
                "         vec4 pos = vec4(0.0, 0.0, 1.0, 1.0);\n" +
                "         float pct = smoothstep(pos.x, pos.x + 5.0/texSize.x, textureCoordinate.x) * smoothstep(pos.y, pos.y + 5.0/texSize.y, textureCoordinate.y) * smoothstep(pos.x, pos.x + 5.0/texSize.x, 1.0 - textureCoordinate.x) * smoothstep(pos.y, pos.y + 5.0/texSize.y, 1.0 - textureCoordinate.y);\n" +
                "         color = mix(vec4(0.0), texture2D(inputImageTexture, textureCoordinate), pct);\n" +
                "     } else {\n" +
                "         color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     }" +
                "     gl_FragColor = color * opacity;\n" +
                "}");
    }

    @Override
    public final void onInit() {

    }

    @Override
    public final void onPrepareDraw() {
    }

    @Override
    public final void onOutputSizeChanged(int x, int y, int width, int height) {
        // The x and y offsets are replaced by 0 before they reach the base class; only width and
        // height are kept here for the texSize uniform.
        super.onOutputSizeChanged(0, 0, width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onDraw() {
        super.onDraw();

        // Opacity scales all four channels of the final color, alpha included.
        float currentValue = opacity;
        int location = getUniformLocation("opacity");
        if (location != -1) {
            GLES20.glUniform1f(location, currentValue);
        }

        int antiAliasingEnabled = 0;
        // Sent as 0 on every draw, so the shader takes the plain texture2D branch.
        setIntUniform("antiAliasingEnabled", antiAliasingEnabled);

        // Uses the size last stored by onOutputSizeChanged, converted to floats for glUniform2f.
        float texWidth = width;
        float texHeight = height;

        final int texelSizeLocation = getUniformLocation("texSize");
        if (texelSizeLocation != -1) {
            GLES20.glUniform2f(texelSizeLocation, texWidth, texHeight);
        }
    }
}
