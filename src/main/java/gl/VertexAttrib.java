/*
 * Pairs a vertex attribute location with its client-side data. enableVertexPointer rewinds the
 * buffer, enables the attribute and points it at the data as two floats per vertex. A location of
 * -1, which glGetAttribLocation returns for an unknown name, is logged and skipped in both
 * methods.
 */
package gl;

import android.opengl.GLES20;
import android.util.Log;


import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class VertexAttrib {
    public final int attribIndex;
    /**
     * enableVertexPointer casts this to FloatBuffer, so any other type throws ClassCastException
     * there.
     */
    public Object data;

    public VertexAttrib(Object data, int attribIndex) {
        this.data = data;
        this.attribIndex = attribIndex;
    }

    public void disableAttrib() {
        int i = this.attribIndex;
        if (i == -1) {
            Log.w("GLContextOP", "enableAttribute error. AttribIndex is invalid. value: " + i);
            return;
        }
        GLES20.glDisableVertexAttribArray(i);
    }

    public void enableVertexPointer() {
        FloatBuffer pointBuffer = (FloatBuffer) this.data;
        if (pointBuffer == null) {
            Log.e("GLContextOP", "VertexPointer pointBuffer data is null");
            return;
        }
        int i = this.attribIndex;
        if (i == -1) {
            Log.w("GLContextOP", "enableAttribute error. AttribIndex is invalid. value: " + i);
            return;
        }
        ((Buffer) pointBuffer).position(0);
        GLES20.glEnableVertexAttribArray(i);
        // Size 2 with stride 0 means tightly packed x,y pairs. For example, four vertices need
        // eight floats.
        GLES20.glVertexAttribPointer(this.attribIndex, 2, GLES20.GL_FLOAT, false, 0, (FloatBuffer) this.data);
    }

    public VertexAttrib(int attribIndex, FloatBuffer data) {
        this.attribIndex = attribIndex;
        this.data = data;
    }
}
