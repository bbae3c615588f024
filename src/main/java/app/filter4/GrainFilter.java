/*
 * Film grain. A grain image is decoded once from the app assets, scaled down to at most 512 on its
 * longer side and uploaded as a repeating, linearly filtered texture. That texture is the second
 * input of a two-texture draw. onPrepareDraw gives the shader both texture sizes and the grain
 * settings, and raises the amount for inputs wider than FrameTimer's base width. The grain texture
 * persists across draws and is freed in release.
 */
package app.filter4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;

import java.io.InputStream;

import gl.GlTexture;
import gl.TexturePool;
import gl.util.GlUtil;
import app.bitmap.BitmapUtil;
import render.FrameTimer;
import app.core.AppContext;

public final class GrainFilter extends DualTextureFilter {
    /**
     * Defaults: size 0.25, roughness 0.25 + 0.75 * 0.5 = 0.625 and highlights 0.25; grainAmount
     * starts at 0.
     */
    public float grainSize = 25 / 100f;
    public float grainRoughness = .25f + .75f * 50 / 100f;
    public float grainAmount;
    public float grainHighlights = 25 / 100f;

    public int grainSizeLoc;
    public int grainRoughnessLoc;
    public int grainAmountLoc;
    public int grainHighlightsLoc;

    public int grainTextureSizeLoc;
    public int textureSizeLoc;
    public int textureScaleLoc;

    public GlTexture grainTexture;

    public int grainTextureWidth;
    public int grainTextureHeight;

    public GrainFilter() {
        super(GlUtil.readShaderFromRaw(2131689507));
    }

    @Override
    public final void release() {
        // super.release runs the hooks first; the grain texture is freed here on its own because
        // it was created directly, not obtained from the pool.
        super.release();
        Object te = grainTexture;
        if (te != null) {
            ((GlTexture) te).release();
        }
    }

    @Override
    public final boolean onInit() {
        super.onInit();

        textureSizeLoc = getUniformLocation("textureSize");
        grainTextureSizeLoc = getUniformLocation("grainTextureSize");
        textureScaleLoc = getUniformLocation("textureScale");

        grainHighlightsLoc = getUniformLocation("grain_highlights");
        grainAmountLoc = getUniformLocation("grain_amount");
        grainSizeLoc = getUniformLocation("grain_size");
        grainRoughnessLoc = getUniformLocation("grain_roughness");

        // The image is decoded only while no grain texture exists.
        if (grainTexture == null) {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the bounds, so the scale can be chosen before any
                // pixels are allocated.
                options.inJustDecodeBounds = true;
                try (InputStream in = AppContext.context.getAssets().open("other_image/grain_tex.png")) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                int size = Math.max(options.outWidth, options.outHeight);
                float scaleFactor = 1;
                if (size > 512) {
                    scaleFactor = size / 512.0f;
                }
                options.inJustDecodeBounds = false;
                // The decoder scales by inTargetDensity / inDensity. A 2048-pixel side gives
                // scaleFactor 4 and a target density of 40, so 40/160 brings it to 512, while
                // images up to 512 stay at 160/160. Truncating to int can land slightly under 512.
                options.inDensity = 160;
                options.inTargetDensity = (int) (160 / scaleFactor);
                // The color space is requested only on Build.VERSION_CODES.O or later, where
                // inPreferredColorSpace exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
                }
                // The stream is opened again because the bounds pass has already consumed the
                // first one.
                try (InputStream in = AppContext.context.getAssets().open("other_image/grain_tex.png")) {
                    bitmap = BitmapUtil.ensureArgb8888(BitmapFactory.decodeStream(in, null, options));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A decode exception leaves bitmap null, and returning false keeps initialized false,
            // so the next draw tries the load again.
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    int[] textures = new int[1];
                    GLES20.glGenTextures(1, textures, 0);
                    int textureId = textures[0];
                    // A zero id means GL generated no texture.
                    if (textureId == 0) {
                        return false;
                    }
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    // REPEAT wrapping lets the shader tile the grain by sampling outside 0..1.
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                    grainTextureWidth = bitmap.getWidth();
                    grainTextureHeight = bitmap.getHeight();
                    grainTexture = new GlTexture(textures[0], grainTextureWidth, grainTextureHeight);
                    // texImage2D has copied the pixels into GL memory, so the bitmap can be
                    // recycled straight away.
                    bitmap.recycle();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return grainTexture != null;
    }

    @Override
    public final void onPrepareDraw() {
        super.onPrepareDraw();
        float amount = grainAmount;
        // With a base width of 1080, a 2160-wide input gives multiple 2.0 and doubles the amount;
        // inputs no wider than the base keep grainAmount unchanged.
        if (inputWidth > FrameTimer.getBaseWidth()) {
            float multiple = inputWidth * 1.0f / FrameTimer.getBaseWidth();
            amount *= multiple;
        }
        BaseFilter.setVec2(textureSizeLoc, new float[]{inputWidth, inputHeight});
        BaseFilter.setVec2(grainTextureSizeLoc, new float[]{grainTextureWidth, grainTextureHeight});
        BaseFilter.setFloat(textureScaleLoc, 1);

        BaseFilter.setFloat(grainSizeLoc, grainSize);
        BaseFilter.setFloat(grainAmountLoc, amount);
        BaseFilter.setFloat(grainHighlightsLoc, grainHighlights);
        BaseFilter.setFloat(grainRoughnessLoc, grainRoughness);
    }

    @Override
    public final boolean applyFilter(GlTexture input, GlTexture output) {
        // The grain texture goes in as the second input. output must be a PooledTexture, or the
        // cast throws.
        return applyWithSecondTexture(input, grainTexture, (TexturePool.PooledTexture) output);
    }
}
