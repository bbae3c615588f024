/*
 * Two-input grain filter whose second input is always its own grain texture: the grain bitmap is
 * uploaded into a repeating GL texture when locations are first set up, and renderTo draws the
 * frame together with it. applyUniforms sends the frame and grain-texture sizes plus the grain
 * size, amount, highlights and roughness values.
 */
package filter4;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.risingcabbage.hd.camera.R;

import app.quaratro.GlTexture;
import app.processing.AdjustFeatures;
import common.ValueHolder;
import image.bitmap.BitmapUtils;
import shader.ShaderLoader;

public final class GrainFilter extends TwoInputFilter {
    public GlTexture grainTexture;
    public float grainRoughness;
    public float grainSize;
    /**
     * Starts at 0.0; this class never assigns it.
     */
    public float grainAmountValue;
    public float grainHighlights;
    public int textureSizeLocation;
    public int grainAmountLocation;
    public int grainHighlightsLocation;
    public int grainRoughnessLocation;
    public int grainSizeLocation;
    public int grainTextureSizeLocation;

    /**
     * Pixel size of the loaded grain bitmap, sent as grainTextureSize.
     */
    public int textureHeight, textureWidth, textureScaleLocation;

    public GrainFilter() {
        super(ShaderLoader.loadRaw(R.raw.filter_pollar_grain_fs));
        // Highlights and size both start at 25/100 = 0.25; roughness comes from
        // AdjustFeatures.lerp with 50, 0.25 and 1.0.
        float amount = (float) 25.0 / 100.0f;
        this.grainHighlights = amount;
        this.grainSize = amount;
        this.grainRoughness = AdjustFeatures.lerp(50.0f, 0.25f, 1.0f);
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // A frame wider than the display raises the grain amount sent by the width ratio. For
        // example, 4000/1000 multiplies it by 4.
        float amount = this.grainAmountValue;
        if (frameWidth > getViewWidth()) {
            amount *= ((float) this.frameWidth) * 1.0f / ((float) getViewWidth());
        }
        setVec2Uniform(textureSizeLocation, new float[]{frameWidth, frameHeight});
        setVec2Uniform(grainTextureSizeLocation, new float[]{textureWidth, textureHeight});
        // textureScale is sent as 1.0 on every draw.
        setFloatUniform(textureScaleLocation, 1.0f);
        setFloatUniform(grainSizeLocation, this.grainSize);
        setFloatUniform(grainAmountLocation, amount);
        setFloatUniform(grainHighlightsLocation, this.grainHighlights);
        setFloatUniform(grainRoughnessLocation, this.grainRoughness);
    }

    @Override
    public boolean renderTo(GlTexture glTexture, GlTexture glTexture2) {
        // Whatever secondTexture held before is replaced, so the grain texture always feeds the
        // second sampler.
        return drawDualInput(glTexture, this.grainTexture, glTexture2);
    }

    @Override
    public boolean setupLocations() {
        super.setupLocations();
        this.textureSizeLocation = getUniformLocation("textureSize");
        this.grainTextureSizeLocation = getUniformLocation("grainTextureSize");
        this.textureScaleLocation = getUniformLocation("textureScale");
        this.grainHighlightsLocation = getUniformLocation("grain_highlights");
        this.grainAmountLocation = getUniformLocation("grain_amount");
        this.grainSizeLocation = getUniformLocation("grain_size");
        this.grainRoughnessLocation = getUniformLocation("grain_roughness");
        // The bitmap is loaded and uploaded only while grainTexture is null.
        if (this.grainTexture == null) {
            boolean z;
            Bitmap loadGrainTexture = BitmapUtils.loadGrainTexture();
            // A null or recycled bitmap is skipped, so grainTexture stays null and setupLocations
            // returns false, which keeps the filter uninitialised and its drawing refused.
            if (loadGrainTexture == null || loadGrainTexture.isRecycled()) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                int[] iArr = new int[1];
                GLES20.glGenTextures(1, iArr, 0);
                if (iArr[0] != 0) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, iArr[0]);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    // REPEAT wrapping makes texture coordinates beyond 0..1 tile the grain bitmap.
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, loadGrainTexture, 0);
                    this.textureWidth = loadGrainTexture.getWidth();
                    this.textureHeight = loadGrainTexture.getHeight();
                    this.grainTexture = new GlTexture(iArr[0], this.textureWidth, this.textureHeight);
                    // The pixels now live in the GL texture, so the bitmap is recycled right after
                    // upload.
                    loadGrainTexture.recycle();
                }
            }
        }
        if (this.grainTexture != null) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // The base release runs first, then this filter's reference to the grain texture is
        // released.
        super.release();
        GlTexture glTexture = ValueHolder.of(this.grainTexture).value;
        if (glTexture != null) {
            glTexture.releaseRef();
        }
    }
}
