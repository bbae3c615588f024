/*
 * Binds a float buffer to a shader attribute location as two floats per vertex, and enables or
 * disables that attribute array. An invalid location or a missing buffer is logged and skipped
 * instead of being passed to GL.
 */
package app.quaratro;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * 顶点属性
 */
public final class VertexAttribute {
    public final int location;
    public FloatBuffer buffer;

    public VertexAttribute(final int location, final FloatBuffer buffer) {
        this.location = location;
        this.buffer = buffer;
    }

    public final void disable() {
        // -1 is the value GL returns for an attribute it cannot find, so it is never passed on.
        if (this.location == -1) {
            final StringBuilder sb = new StringBuilder();
            sb.append("enableAttribute error. AttribIndex is invalid. value: ");
            sb.append(this.location);
            Log.w("GLContextOP", sb.toString());
            return;
        }
        GLES20.glDisableVertexAttribArray(this.location);
    }

    public final void enable() {
        if (this.buffer == null) {
            Log.e("GLContextOP", "VertexPointer pointBuffer data is null");
            return;
        }
        if (this.location == -1) {
            final StringBuilder sb = new StringBuilder();
            sb.append("enableAttribute error. AttribIndex is invalid. value: ");
            sb.append(this.location);
            Log.w("GLContextOP", sb.toString());
            return;
        }
        // Rewinding makes GL read from the first vertex; the pointer refers to client memory, so
        // the buffer must stay unchanged until the draw call.
        this.buffer.position(0);
        GLES20.glEnableVertexAttribArray(this.location);
        GLES20.glVertexAttribPointer(this.location, 2, GLES20.GL_FLOAT, false, 0, (Buffer)this.buffer);
    }

    public final void setBuffer(final FloatBuffer floatBuffer) {
        // A null argument keeps the previous buffer.
        if (floatBuffer != null) {
            (this.buffer = floatBuffer).position(0);
        }
    }
}
