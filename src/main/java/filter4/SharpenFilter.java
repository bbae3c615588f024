/*
 * Single-input sharpen filter: drawFrame records the input size, and applyUniforms sends it with
 * the sharpness value and a fixed radius of 0.3.
 */
package filter4;

import com.prilaren.utils.EncryptShaderUtil;
import com.risingcabbage.hd.camera.R;

import app.quaratro.GlTexture;

public final class SharpenFilter extends GlFilter {
    /**
     * Locations start at -1 so the setters skip them until setupLocations has run.
     */
    public int sharpnessLocation = -1;
    public float sharpness = 0.0f;
    public int imageHeightLocation = -1;
    public int imageWidthLocation = -1;
    public float imageHeight;
    public float imageWidth;
    public int radiusLocation = -1;


    public SharpenFilter() {
        super(EncryptShaderUtil.instance.getShaderStringFromRaw(R.raw.koloro_filter_sharpen_fs));
    }


    @Override
    public boolean setupLocations() {
        this.sharpnessLocation = getUniformLocation("sharpness");
        this.radiusLocation = getUniformLocation("radius");
        this.imageHeightLocation = getUniformLocation("imageHeightFactor");
        this.imageWidthLocation = getUniformLocation("imageWidthFactor");
        return true;
    }

    @Override
    public void applyUniforms() {
        setFloatUniform(this.sharpnessLocation, this.sharpness);
        setFloatUniform(this.radiusLocation, 0.3f);
        setFloatUniform(this.imageHeightLocation, this.imageHeight);
        setFloatUniform(this.imageWidthLocation, this.imageWidth);
    }


    @Override
    public boolean drawFrame(GlTexture inputTexture) {
        // The size is stored before the base draw because applyUniforms, which reads it, runs
        // inside super.drawFrame.
        imageHeight = inputTexture.height;
        imageWidth = inputTexture.width;
        return super.drawFrame(inputTexture);
    }

    @Override
    public void updateParams(float[] fArr) {
        if (fArr.length > 0) {
            // A parameter of 0.5 gives 50 * 0.03 = 1.5; 1.0 gives 3.0.
            this.sharpness = (float) ((fArr[0] * 100.0f) * 0.029999999329447746d + 0.0d);
        }
    }
}
