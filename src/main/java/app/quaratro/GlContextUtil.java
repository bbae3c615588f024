/*
 * Keeps one FboTextureManager per thread, created on its first request, plus shared vertex and
 * texture coordinate buffers built once when the class loads.
 */
package app.quaratro;

import app.processing.AdjustFeatures;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL 上下文工具
 */
public final class GlContextUtil {
    public static final ThreadLocal<FboTextureManager> instances = new ThreadLocal<FboTextureManager>();
    public static final FloatBuffer vertexBuffer;
    public static final FloatBuffer texCoordBuffer;

    public static FboTextureManager getInstance() {
        if (GlContextUtil.instances.get() == null) {
            GlContextUtil.instances.set(new FboTextureManager());
        }
        return GlContextUtil.instances.get();
    }

    /**
     * Only forgets this thread's manager; it does not call release, so the framebuffer and pooled
     * textures stay allocated unless released first.
     */
    public static void releaseInstance() {
        GlContextUtil.instances.remove();
        final StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread().getName());
        sb.append(": releaseFbo done.");
        Log.i("GLContextOP", sb.toString());
    }

    static {
        // 32 bytes hold eight floats, four vertices of two components each, which matches the two
        // components per vertex that VertexAttribute declares; a source array longer than eight
        // floats makes put throw.
        vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        GlContextUtil.vertexBuffer.put(AdjustFeatures.VERTICES).position(0);
        texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        GlContextUtil.texCoordBuffer.put(AdjustFeatures.TEX_COORDS).position(0);
    }
}
