/*
 * Base for filters that sample a second texture: it uses the two-input vertex shader, binds
 * secondTexture to unit 1 and points inputImageTexture2 at it while uniforms are set, and enables
 * the optional second texture-coordinate attribute before the draw and disables it after.
 * drawDualInput stores the second texture and then runs the normal render path.
 */
package filter4;

import android.opengl.GLES20;

import com.risingcabbage.hd.camera.R;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.VertexAttribute;
import shader.ShaderLoader;

public class TwoInputFilter extends GlFilter {
    public GlTexture secondTexture;
    public VertexAttribute secondCoordAttrib;
    public int secondTextureLocation;

    public TwoInputFilter(String fragmentShader) {
        super(ShaderLoader.loadRaw(R.raw.base_two_input_vs), fragmentShader);
    }

    @Override
    public boolean setupLocations() {
        int secondCoordLoc = getAttribLocation("inputTextureCoordinate2");
        // The attribute is optional; a shader without inputTextureCoordinate2 leaves it null, and
        // the enable and disable steps are skipped.
        if (secondCoordLoc > -1) {
            secondCoordAttrib = new VertexAttribute(secondCoordLoc, GlContextUtil.texCoordBuffer);
        }
        this.secondTextureLocation = getUniformLocation("inputImageTexture2");
        return true;
    }

    @Override
    public final void afterDraw() {
        if (secondCoordAttrib != null) {
            secondCoordAttrib.disable();
        }
    }

    @Override
    public void applyUniforms() {
        if (secondCoordAttrib != null) {
            secondCoordAttrib.enable();
        }
        if (secondTexture != null && secondTextureLocation > -1) {
            secondTexture.bindToUnit(GLES20.GL_TEXTURE1);
            setIntUniform(secondTextureLocation, 1);
        }
    }

    public final boolean drawDualInput(GlTexture input1, GlTexture input2, GlTexture output) {
        secondTexture = input2;
        return super.renderTo(input1, output);
    }
}
