/*
 * Sharpen pass: draw records the input size before the base draw, and onPrepareDraw uploads that
 * size along with the sharpness and a fixed radius of 0.3.
 */
package app.filter4;

import com.prilaren.utils.EncryptShaderUtil;

import gl.GlTexture;

public final class SharpenFilter extends BaseFilter {
    public float sharpness = 0f;
    public float imageWidth;
    public float imageHeight;
    /**
     * Starting at -1 means nothing is uploaded before onInit has run.
     */
    public int sharpnessLoc = -1;
    public int radiusLoc = -1;
    public int imageWidthLoc = -1;
    public int imageHeightLoc = -1;

    public SharpenFilter() {
        super(EncryptShaderUtil.instance.getShaderStringFromRaw(2131689526));
    }

    @Override
    public final boolean onInit() {
        sharpnessLoc = getUniformLocation("sharpness");
        radiusLoc = getUniformLocation("radius");
        // The Factor uniforms receive the input height and width as raw pixel counts.
        imageHeightLoc = getUniformLocation("imageHeightFactor");
        imageWidthLoc = getUniformLocation("imageWidthFactor");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        setFloat(sharpnessLoc, sharpness);
        setFloat(radiusLoc, 0.3f);
        setFloat(imageHeightLoc, imageHeight);
        setFloat(imageWidthLoc, imageWidth);
    }

    @Override
    public final boolean draw(GlTexture input) {
        imageHeight = input.height;
        imageWidth = input.width;
        return super.draw(input);
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            // params[0] in 0..1 maps to sharpness 0..3, so 0.5 gives 1.5.
            sharpness  = (float) (params[0] * 100.0F * 0.029999999329447746 + 0.0);
        }
    }
}
