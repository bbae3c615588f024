/*
 * Holds two read-only texture-coordinate buffers shared by all threads, and one RenderTarget per
 * thread. getCurrent creates the calling thread's RenderTarget on first use, and releaseCurrent
 * forgets it. Each rendering thread therefore has its own framebuffer object and texture pool.
 */
package gl;

import gl.util.TexCoordData;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlContext {
    /**
     * One RenderTarget per thread. Lookups from different threads never see each other's instance.
     */
    public static final ThreadLocal<RenderTarget> currentContext;
    public static final FloatBuffer flippedTexCoords;
    public static final FloatBuffer texCoords;

    static {
        ThreadLocal<RenderTarget> threadLocal = new ThreadLocal<>();
        currentContext = threadLocal;
        // 32 bytes hold eight floats, so TEX_COORDS must fit in eight floats or put throws
        // BufferOverflowException. Native byte order is what GL expects for client-side vertex
        // data.
        ByteBuffer order = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer asFloatBuffer = order.asFloatBuffer();
        asFloatBuffer.put(TexCoordData.TEX_COORDS);
        ((Buffer) asFloatBuffer).position(0);
        texCoords = asFloatBuffer;
        ByteBuffer order2 = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer asFloatBuffer2 = order2.asFloatBuffer();
        asFloatBuffer2.put(TexCoordData.FLIPPED_TEX_COORDS);
        ((Buffer) asFloatBuffer2).position(0);
        flippedTexCoords = asFloatBuffer2;
    }

    /**
     * The RenderTarget constructor calls glGenFramebuffers, so the first call on a thread must
     * happen while a GL context is current on that thread.
     */
    public static RenderTarget getCurrent() {
        if (currentContext.get() == null) {
            currentContext.set(new RenderTarget());
        }
        return currentContext.get();
    }

    public static void releaseCurrent() {
        // Only drops the thread's reference. No framebuffer or texture is deleted here; that needs
        // RenderTarget.destroy.
        currentContext.remove();
        Log.i("GLContextOP", Thread.currentThread().getName() + ": releaseFbo done.");
    }
}
