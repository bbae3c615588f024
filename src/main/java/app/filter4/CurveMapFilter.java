/*
 * Applies per-channel tone curves through a 256x1 lookup texture, which a dual-texture shader
 * reads as its second texture. Each curve is a list of integer offsets from the identity, built by
 * buildCurve. process adds the luma curve to each colour curve, clamps the sums and uploads the
 * table only while curveChanged is set, then hands the texture to DualTextureFilter. The lookup
 * texture comes from the pool in onInit and goes back in release.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import gl.GlContext;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import gl.GlTexture;
import gl.TexturePool;
import gl.TexturePool.PooledTexture;
import gl.util.GlUtil;

public final class CurveMapFilter extends DualTextureFilter {
    public ArrayList lumaCurve;
    public ArrayList redCurve;
    public ArrayList greenCurve;
    public ArrayList blueCurve;
    public boolean curveChanged;

    public PooledTexture curveTexture;


    public CurveMapFilter() {
        super(GlUtil.readShaderFromRaw(R.raw.shader_curve_filter));
        ArrayList<PointF> defaultCurve = new ArrayList(256);
        for (int i = 0; i <= 255; i++) {
            float position = (float) i / 255.0f;
            defaultCurve.add(new PointF(position, position));
        }
        this.lumaCurve = buildCurve(defaultCurve);
        // All four channels share one list of zero offsets, so the first upload maps each index i
        // to itself.
        this.redCurve = this.lumaCurve;
        this.greenCurve = this.lumaCurve;
        this.blueCurve = this.lumaCurve;
        curveChanged = true;
    }

    /**
     * Each entry is (y - x) * 256 truncated to int, so point (0.5, 0.75) gives 64; the list must
     * hold at least 256 points or get throws.
     */
    public static ArrayList buildCurve(List list) {
        ArrayList curve = new ArrayList(256);
        for (int i = 0; i < 256; i++) {
            PointF point = (PointF) list.get(i);
            curve.add((int) ((point.y - point.x) * 256.0f));
        }
        return curve;
    }

    @Override
    public final boolean onInit() {
        super.onInit();
        // Until this runs, curveTexture is null and process skips the upload.
        curveTexture = GlContext.getCurrent().obtainTexture(256, 1);
        return true;
    }

    @Override
    public final void release() {
        super.release();
        if (curveTexture != null) {
            curveTexture.release();
        }
    }

    @Override
    public final GlTexture process(GlTexture input) {
        if (curveChanged &&
                curveTexture != null) {
            // Cleared before the size check, so a skipped upload is not tried again until
            // curveChanged is set.
            curveChanged = false;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(curveTexture.target, curveTexture.id);
            if (this.redCurve.size() >= 256 && this.greenCurve.size() >= 256 && this.blueCurve.size() >= 256 && this.lumaCurve.size() >= 256) {
                byte[] curves = new byte[1024];
                for (int i = 0; i < 256; i++) {
                    // Each colour byte is luma offset + channel offset + i, clamped to 0..255; at
                    // i = 200 with offsets 40 and 30 the sum 270 becomes 255.
                    curves[i * 4] = (byte) (Math.min(Math.max(((Integer) this.lumaCurve.get(i)).intValue() + (((Integer) this.redCurve.get(i)).intValue() + i), 0), 255) & 255);
                    curves[(i * 4) + 1] = (byte) (Math.min(Math.max(((Integer) this.lumaCurve.get(i)).intValue() + (((Integer) this.greenCurve.get(i)).intValue() + i), 0), 255) & 255);
                    curves[(i * 4) + 2] = (byte) (Math.min(Math.max(((Integer) this.lumaCurve.get(i)).intValue() + (((Integer) this.blueCurve.get(i)).intValue() + i), 0), 255) & 255);
                    // (byte) -1 is 0xFF, so alpha is fully opaque.
                    curves[(i * 4) + 3] = (byte) -1;
                }
                ByteBuffer buffer = ByteBuffer.wrap(curves);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, buffer);
            }
        }
        // DualTextureFilter.onPrepareDraw binds this texture on unit 1 for the inputImageTexture2
        // sampler.
        super.texture2 = curveTexture;
        return super.process(input);
    }
}
