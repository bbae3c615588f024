/*
 * Applies per-channel tone curves by writing them into a 256x1 RGBA lookup texture, which becomes
 * the second input of a two-input shader. Each curve is stored as integer offsets from the
 * identity line. The constructor starts all four curves at zero offset. process rebuilds and
 * uploads the lookup only while dirty is set and then hands the draw to the parent. setupLocations
 * must run first, because the lookup texture is obtained there and the upload is skipped while it
 * is null.
 */
package filter4;

import android.graphics.PointF;
import android.opengl.GLES20;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;
import shader.ShaderLoader;
import com.risingcabbage.hd.camera.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 曲线滤镜
 * */
public final class CurveFilter extends TwoInputFilter {

    public ArrayList<Integer> redCurve;
    public ArrayList<Integer> greenCurve;
    public ArrayList<Integer> blueCurve;
    public ArrayList<Integer> masterCurve;

    public TextureCache.PooledTexture curveTexture;
    public boolean dirty; // 是否需要重新上传曲线纹理

    public CurveFilter() {
        super(ShaderLoader.load(R.raw.filter_curve_fs));

        final List<PointF> points = new ArrayList<>(256);
        for (int i = 0; i <= 255; i++) {
            final float tmp = i / 255.0f;
            points.add(new PointF(tmp, tmp));
        }
        masterCurve = (ArrayList<Integer>) toIntCurve(points);
        // All four fields refer to the same list instance, so a change made through one is seen
        // through the others until a field is reassigned.
        redCurve = masterCurve;
        greenCurve = masterCurve;
        blueCurve = masterCurve;

        dirty = true;
    }

    @Override
    public final boolean setupLocations() {
        super.setupLocations();

        curveTexture = (TextureCache.PooledTexture) GlContextUtil.getInstance().obtainTexture(256, 1);
        return true;
    }

    @Override
    public final void release() {
        super.release();
        if (curveTexture != null) {
            curveTexture.releaseRef();
        }
    }

    @Override
    public final GlTexture process(GlTexture texture) {
        if (dirty && curveTexture != null) {
            // The flag is cleared before the size check. If any curve has fewer than 256 entries,
            // the upload is skipped and the texture keeps its previous contents until dirty is set
            // again.
            dirty = false;
            // Binds the lookup texture on unit 1 so that the glTexImage2D call below writes into
            // it.
            curveTexture.bindToUnit(GLES20.GL_TEXTURE1);
            if (redCurve.size() >= 256 && greenCurve.size() >= 256 && blueCurve.size() >= 256
                    && masterCurve.size() >= 256) {

                final byte[] pixels = new byte[256 * 4];
                for (int i = 0; i < 256; i++) {
                    int b = i * 4;

                    // The output for input level i is i plus the channel offset plus the master
                    // offset, clamped to 0..255. For example, i=100 with offsets 20 and -5 gives
                    // 115, and i=250 with offset 10 clamps to 255.
                    int red = i + redCurve.get(i);
                    red += masterCurve.get(i);
                    red = Math.min(Math.max(red, 0), 255);
                    pixels[b] = (byte) (red & 0xFF);

                    int green = i + greenCurve.get(i);
                    green += masterCurve.get(i);
                    green = Math.min(Math.max(green, 0), 255);
                    pixels[b + 1] = (byte) (green & 0xFF);

                    int blue = i + blueCurve.get(i);
                    blue += masterCurve.get(i);
                    blue = Math.min(Math.max(blue, 0), 255);
                    pixels[b + 2] = (byte) (blue & 0xFF);

                    // Alpha is always fully opaque; only the RGB bytes carry curve data.
                    pixels[b + 3] = (byte) 255;
                }
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1,
                        0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(pixels));
            }
        }

        // Assigned on every call, including when no upload happened, so the parent draw always
        // samples the current lookup texture as its second input.
        secondTexture = curveTexture;
        return super.process(texture);
    }

    public final List<Integer> toIntCurve(List<PointF> curve) {
        List<Integer> array = new ArrayList<>(256);
        for (int i = 0; i < 256; i++) {
            PointF point = curve.get(i);
            // Stores (y - x) * 256 truncated to int, so an identity point gives 0 and the point
            // (0.5, 0.75) gives 64. The list must hold at least 256 points.
            array.add((int) ((point.y - point.x) * 256));
        }
        return array;
    }
}
