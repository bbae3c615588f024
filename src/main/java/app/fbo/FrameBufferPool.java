package app.fbo;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;

import app.gl.ColorFrameBuffer;
import app.gl.FrameBufferTarget;
import app.gl.Texture2D;

/**
 * Pool of RGBA frame buffers on the current GL context, reused by size. obtain takes a free
 * buffer of that size or makes one; recycle hands it back; release deletes them all. Must be used
 * on the thread that owns the context.
 */
public class FrameBufferPool implements FrameBufferProvider {
    private static final String TAG = "FrameBufferPool";
    public final ArrayList<PooledFrameBuffer> free = new ArrayList<>();
    public final ArrayList<PooledFrameBuffer> inUse = new ArrayList<>();

    public void init() {
        release();
    }

    @Override
    public FrameBufferTarget obtain(String tag, int width, int height) {
        for (Iterator<PooledFrameBuffer> it = free.iterator(); it.hasNext(); ) {
            PooledFrameBuffer fb = it.next();
            if (fb.getWidth() == width && fb.getHeight() == height) {
                it.remove();
                inUse.add(fb);
                return fb;
            }
        }
        PooledFrameBuffer fb = new PooledFrameBuffer(tag, width, height);
        inUse.add(fb);
        return fb;
    }

    @Override
    public void recycle(FrameBufferTarget target) {
        if (target instanceof PooledFrameBuffer && inUse.remove(target)) {
            free.add((PooledFrameBuffer) target);
        } else if (target != null) {
            Log.e(TAG, "recycle: not from this pool " + target);
        }
    }

    public void release() {
        for (PooledFrameBuffer fb : free) fb.destroy();
        for (PooledFrameBuffer fb : inUse) fb.destroy();
        free.clear();
        inUse.clear();
    }

    /**
     * One frame buffer object with a Texture2D as its color attachment.
     */
    public static final class PooledFrameBuffer implements FrameBufferTarget, ColorFrameBuffer {
        public final String tag;
        public final int[] fboId = new int[1];
        public Texture2D color = new Texture2D();
        private int previousFbo;
        private boolean bound;

        public PooledFrameBuffer(String tag, int width, int height) {
            this.tag = tag;
            GLES20.glGenFramebuffers(1, fboId, 0);
            if (!color.initTexture(width, height, null, GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE)) {
                Log.e(TAG, "texture init failed " + tag + " " + width + "x" + height);
                color.size.width = width;
                color.size.height = height;
            }
            bind();
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, color.texId[0], 0);
            unbind();
        }

        @Override
        public int getWidth() {
            return color == null ? 0 : color.size.width;
        }

        @Override
        public int getHeight() {
            return color == null ? 0 : color.size.height;
        }

        @Override
        public void bind() {
            int[] binding = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, binding, 0);
            previousFbo = binding[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId[0]);
            bound = true;
        }

        @Override
        public void unbind() {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFbo);
            bound = false;
        }

        @Override
        public boolean isBound() {
            return bound;
        }

        @Override
        public Texture2D getColorAttachment() {
            return color;
        }

        @Override
        public Texture2D detachColor() {
            Texture2D t = color;
            color = null;
            return t;
        }

        @Override
        public boolean isInitialized() {
            return fboId[0] != 0;
        }

        /** Reads the color attachment as an ARGB bitmap, bottom row first as GL stores it. */
        @Override
        public Bitmap readBitmap() {
            return readBitmapOfSize(getWidth(), getHeight());
        }

        @Override
        public Bitmap readBitmapOfSize(int w, int h) {
            if (w <= 0 || h <= 0) return null;
            ByteBuffer buf = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
            boolean wasBound = bound;
            if (!wasBound) bind();
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
            if (!wasBound) unbind();
            buf.rewind();
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            b.copyPixelsFromBuffer(buf);
            return b;
        }

        @Override
        public void destroy() {
            if (color != null) {
                color.deleteTexture();
                color = null;
            }
            GLES20.glDeleteFramebuffers(1, fboId, 0);
            fboId[0] = 0;
        }
    }
}
