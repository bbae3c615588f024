package app.vertices;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Four (x, y, z, w) vertex positions of a triangle strip, with a direct buffer GL reads them from.
 */
public final class PositionVertices {
    public final float[] coords = new float[16];
    public final FloatBuffer buffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
}
