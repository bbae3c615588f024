/*
 * Wraps one GL texture name together with its size, format and a reference count. The bitmap
 * constructor and the width/height constructor each create a new texture, while the id constructor
 * only wraps an existing name. acquire or retain raise the count, and release lowers it, calling
 * the overridable deleteTexture when it reaches zero. toBitmap reads the pixels back through a
 * temporary framebuffer and restores the previous binding afterwards. All GL calls need a context
 * that is current on the calling thread.
 */
package gl;

import gl.util.GlUtil;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.Objects;

public class GlTexture {
    /**
     * Not read in this class. RenderTarget sets it to true only after it uploads bitmap pixels.
     */
    public boolean loaded;
    /**
     * An id of 0 means no texture. release ignores such instances.
     */
    public final int id;
    public final int width;
    public final int height;
    public final int internalFormat;
    public final int format;
    public final int type;
    public final int target;
    public int refCount;

    /**
     * Placeholder with id 0 and refCount 0. It owns no GL object, and release leaves it untouched.
     */
    public GlTexture() {
        this.id = 0;
        this.width = 0;
        this.height = 0;
        this.internalFormat = GLES20.GL_RGBA;
        this.format = GLES20.GL_RGBA;
        this.type = GLES20.GL_UNSIGNED_BYTE;
        this.target = GLES20.GL_TEXTURE_2D;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof GlTexture) && this.id == ((GlTexture) obj).id;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("GLTexture{texture=");
        builder.append(this.id);
        builder.append(", width=");
        builder.append(this.width);
        builder.append(", height=");
        builder.append(this.height);
        builder.append(", internalformat=");
        builder.append(this.internalFormat);
        builder.append(", format=");
        builder.append(this.format);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", target=");
        builder.append(this.target);
        builder.append(", level=0, border=0}");
        return builder.toString();
    }

    /**
     * Leaves the new texture bound to GL_TEXTURE_2D on the active unit. Both internalFormat and
     * format take the value GLUtils derives from the bitmap.
     */
    public GlTexture(Bitmap bitmap) {
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        this.id = textureIds[0];
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        int bitmapFormat = GLUtils.getInternalFormat(bitmap);
        this.internalFormat = bitmapFormat;
        this.format = bitmapFormat;
        this.type = GLUtils.getType(bitmap);
        this.target = GLES20.GL_TEXTURE_2D;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.id);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.format, bitmap, this.type, 0);
        // setFilterParams acts on whatever texture is bound, so it must come after glBindTexture.
        setFilterParams();
        this.refCount = 1;
    }

    public GlTexture(int width, int height) {
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        this.id = textureIds[0];
        this.width = width;
        this.height = height;
        this.internalFormat = GLES20.GL_RGBA;
        this.format = GLES20.GL_RGBA;
        this.type = GLES20.GL_UNSIGNED_BYTE;
        this.target = GLES20.GL_TEXTURE_2D;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.id);
        // Null data allocates width x height storage without uploading pixels, so the contents are
        // undefined until something renders into them.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        setFilterParams();
        this.refCount = 1;
    }

    public void deleteTexture() {
        GLES20.glDeleteTextures(1, new int[]{this.id}, 0);
    }

    /**
     * Deletion happens only on the step to exactly zero. For example, a texture constructed (count
     * 1) and then acquired once (count 2) needs two releases. deleteTexture may be overridden, as
     * PooledTexture does to recycle the texture instead.
     */
    public final void release() {
        if (this.id != 0) {
            int count = this.refCount - 1;
            this.refCount = count;
            if (count == 0) {
                deleteTexture();
            }
        }
    }

    public final void acquire() {
        this.refCount++;
    }

    /**
     * Applies to the texture currently bound to target on the active unit, not necessarily
     * this.id, so callers bind first. Linear filtering without mipmaps together with clamp-to-edge
     * keeps non-power-of-two textures usable in GLES 2.0.
     */
    public final void setFilterParams() {
        int textureTarget = this.target;
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Issues no GL calls. With refCount 1, one release will delete the given id.
     */
    public GlTexture(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.internalFormat = GLES20.GL_RGBA;
        this.format = GLES20.GL_RGBA;
        this.type = GLES20.GL_UNSIGNED_BYTE;
        this.target = GLES20.GL_TEXTURE_2D;
        this.refCount = 1;
    }

    /**
     * Returns null when attaching the texture raises a GL error or glReadPixels throws
     * GLException. Every path detaches the texture, rebinds the saved framebuffer and deletes the
     * temporary one.
     */
    public final Bitmap toBitmap() {
        int zero = GlUtil.ZERO;
        int[] framebufferIds = new int[1];
        GLES20.glGenFramebuffers(1, framebufferIds, 0);
        int[] previousFramebuffer = new int[1];
        // Saves the current framebuffer binding so that callers' render state is unchanged when
        // the method returns.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.id, 0);
        // glGetError also reports errors left over from earlier calls, so such a stale error also
        // makes this return null.
        if (GLES20.glGetError() != 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            return null;
        }
        int w = this.width;
        int h = this.height;
        // Each array holds one int per pixel. For example, 1920x1080 gives 2,073,600 ints, twice
        // over.
        int size = w * h;
        int[] pixels = new int[size];
        int[] converted = new int[size];
        IntBuffer wrap = IntBuffer.wrap(pixels);
        ((Buffer) wrap).position(0);
        try {
            // Reads from the framebuffer just bound. GL returns rows starting from the bottom of
            // the image.
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, wrap);
            // Flip rows vertically and swap the red and blue channels (RGBA -> ARGB).
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    int pixel = pixels[(row * w) + col];
                    // Destination row h-1-row flips the image. With h=4, source row 0 lands at
                    // index 3*w. The arithmetic >>16 may copy in sign bits, but &255 discards
                    // them.
                    converted[(((h - row) - 1) * w) + col] = (pixel & -16711936) | ((pixel << 16) & 16711680) | ((pixel >> 16) & 255);
                }
            }
            Bitmap createBitmap = Bitmap.createBitmap(converted, w, h, Bitmap.Config.ARGB_8888);
            // Detaches the texture before the temporary framebuffer is deleted.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            return createBitmap;
        } catch (GLException unused) {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            return null;
        }
    }

    /**
     * Same as acquire.
     */
    public final void retain() {
        acquire();
    }
}
