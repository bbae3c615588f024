/*
 * Samples an external OES texture through GL_OES_EGL_image_external and writes the sample
 * multiplied by opacity. It reuses the base quad and matrices and adds opacity, an anti-aliasing
 * switch and texSize to the base uniforms.
 */
package app.filter3;

import static android.opengl.GLES20.*;

public final class OesTextureFilter extends GlFilter {

    public float opacity = 1f;
    public int width, height;

    /**
     * The anti-aliasing branch multiplies the sample by a factor that ramps from 0 to 1 over 5
     * pixels in from each edge, with texSize converting pixels to texture units. For texSize.x =
     * 500 the ramp spans 0.01.
     */
    public OesTextureFilter() {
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
                        "     } else {\n"+
                        "         color = texture2D(inputImageTexture, textureCoordinate);\n"+
                        "     }"+
                        "     gl_FragColor = color * opacity;\n" +
                        "}");

    }

    /**
     * Ignores x and y, so the viewport is always placed at the origin. width and height are also
     * kept here for texSize.
     */
    @Override
    public final void setViewport(int x, int y, int width, int height) {
        super.setViewport(0, 0, width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public final void applyUniforms() {
        super.applyUniforms();

        float opacity = this.opacity;
        int resLocation = getUniformLocation("opacity");
        if (resLocation!=-1) {
            glUniform1f(resLocation, opacity);
        }

        // This local is fixed at false, so antiAliasingEnabled is always 0 and the shader takes
        // the plain sampling branch.
        boolean antiAliasing = false;
        resLocation = getUniformLocation("antiAliasingEnabled");
        if (resLocation!=-1) {
            glUniform1i(resLocation, antiAliasing?1:0);
        }

        float w = width;
        float h = height;
        resLocation = getUniformLocation("texSize");
        if (resLocation!=-1) {
            glUniform2f(resLocation, w, h);
        }
    }
}
