package app.vertices;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Four (s, t) texture coordinates of a triangle strip, with a direct buffer GL reads them from.
 */
public final class TexCoordVertices {
    public final float[] coords = new float[8];
    public final FloatBuffer buffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /**
     * Samples the rect (x, y, w, h) of a texW x texH texture, turned by degrees about (pivotX,
     * pivotY); all in texture pixels. Corners go in strip order: (x, y), (x, y + h), (x + w, y),
     * (x + w, y + h), matching the quad's bottom-left, top-left, bottom-right, top-right.
     */
    public void set(float texW, float texH, float x, float y, float w, float h, float degrees,
                    float pivotX, float pivotY) {
        float[] px = {x, x, x + w, x + w};
        float[] py = {y, y + h, y, y + h};
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        for (int i = 0; i < 4; i++) {
            float dx = px[i] - pivotX, dy = py[i] - pivotY;
            coords[i * 2] = (pivotX + dx * cos - dy * sin) / texW;
            coords[i * 2 + 1] = (pivotY + dx * sin + dy * cos) / texH;
        }
        buffer.put(coords).position(0);
    }
}
