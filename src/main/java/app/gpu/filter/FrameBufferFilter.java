package app.gpu.filter;

import android.opengl.GLES20;

import com.risingcabbage.hd.camera.R;

import app.gl.filter.GlProgramFilter;
import gl.util.GlUtil;

/**
 * The LUT pass of LutFilterStage: unit 0 holds the frame, unit 1 the LUT. Both shaders are read
 * through EncryptShaderUtil like the other raw shaders.
 */
public class FrameBufferFilter extends GlProgramFilter {

    public FrameBufferFilter() {
        super(GlUtil.readShaderFromRaw(R.raw.base_two_input_vs), GlUtil.readShaderFromRaw(R.raw.lut_fs), true);
    }

    public void applyLut(int textureId, int lutTextureId, float intensity) {
        GLES20.glUseProgram(programId);
        setTexture("inputImageTexture", textureId, 0);
        setTexture("inputImageTexture2", lutTextureId, 1);
        setUniform("intensity", "1f", intensity);
        draw();
    }
}
