package hdr;

import android.graphics.Bitmap;

/**
 * Single-image HDR for the preview's other modes: the luminance is split into a blurred base and
 * its detail, the base is tone mapped (shadows lifted, highlights pulled down), the detail is
 * boosted, and the colour follows the luminance change. Modes 0-3 are the HDR effects of
 * CameraSettings.getHdrEffect: default, smooth, vivid and dynamic.
 */
public final class HdrProcessor {

    // Per mode (default, smooth, vivid, dynamic): shadow lift, highlight compression, detail gain,
    // saturation.
    private static final float[][] MODES = {
            {0.35f, 0.30f, 1.25f, 1.05f},
            {0.40f, 0.35f, 1.00f, 1.00f},
            {0.40f, 0.35f, 1.35f, 1.30f},
            {0.55f, 0.50f, 1.80f, 1.10f}};

    public static Bitmap process(Bitmap src, boolean recycleSource, int mode) {
        float[] p = MODES[Math.max(0, Math.min(MODES.length - 1, mode))];
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        float[] lum = new float[w * h];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            lum[i] = (0.299f * ((c >> 16) & 255) + 0.587f * ((c >> 8) & 255) + 0.114f * (c & 255)) / 255f;
        }
        float[] base = boxBlur(lum, w, h, Math.max(1, Math.max(w, h) / 32));
        for (int i = 0; i < px.length; i++) {
            float b = base[i];
            float t = b + p[0] * b * (1 - b) * (1 - b) * 2f;
            t = t - p[1] * t * t * (1 - t) * 1.5f;
            float l = Math.max(0f, Math.min(1f, t + (lum[i] - b) * p[2]));
            float gain = lum[i] > 0.004f ? l / lum[i] : 1f;
            int c = px[i];
            float r = ((c >> 16) & 255) * gain, g = ((c >> 8) & 255) * gain, bl = (c & 255) * gain;
            float y = l * 255f;
            px[i] = (c & 0xff000000) | (clamp(y + (r - y) * p[3]) << 16) | (clamp(y + (g - y) * p[3]) << 8)
                    | clamp(y + (bl - y) * p[3]);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        if (recycleSource) src.recycle();
        return out;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    /** Mean over a (2r+1)^2 window, through an integral image. */
    static float[] boxBlur(float[] src, int w, int h, int r) {
        double[] sum = new double[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            double row = 0;
            for (int x = 0; x < w; x++) {
                row += src[y * w + x];
                sum[(y + 1) * (w + 1) + x + 1] = sum[y * (w + 1) + x + 1] + row;
            }
        }
        float[] out = new float[w * h];
        for (int y = 0; y < h; y++) {
            int y0 = Math.max(0, y - r), y1 = Math.min(h, y + r + 1);
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - r), x1 = Math.min(w, x + r + 1);
                double s = sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1] - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0];
                out[y * w + x] = (float) (s / ((x1 - x0) * (y1 - y0)));
            }
        }
        return out;
    }
}
