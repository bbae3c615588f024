package enhance;

import android.graphics.Bitmap;

import tuning.LowLightParams;

/**
 * Brightens a low-light photo by the curve its LowLightParams describe. Null params (a scene
 * class the enhancer does not know) use the defaults of LowLightParams.Builder.
 */
public final class BitmapEnhancer {

    public static Bitmap apply(Bitmap bitmap, boolean isFrontCamera, LowLightParams params) {
        if (params == null) params = new LowLightParams.Builder().build();
        // 256-entry luminance curve, applied as a gain on each channel.
        float[] gain = new float[256];
        float exposure = (float) Math.pow(2, params.exposure);
        for (int i = 1; i < 256; i++) {
            float l = i / 255f;
            float lifted = params.mode == 2
                    ? (float) (Math.log1p(15 * l) / Math.log1p(15))
                    : (float) Math.pow(l, 1 / (1 + params.strength));
            float t = Math.min(1f, (l + (lifted - l) * params.strength) * exposure);
            t += params.shadows * t * (1 - t) * (1 - t);
            t -= params.highlights * t * t * (1 - t);
            gain[i] = Math.max(0f, Math.min(1f, t)) / l;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            float k = gain[(299 * r + 587 * g + 114 * b) / 1000];
            px[i] = (c & 0xff000000) | (clamp(r * k) << 16) | (clamp(g * k) << 8) | clamp(b * k);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float v) {
        return v > 255 ? 255 : (int) v;
    }
}
