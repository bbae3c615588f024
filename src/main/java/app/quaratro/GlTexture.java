/*
 * Wraps a GL texture name with its size, format, reference count and ready flag. The constructors
 * either adopt an existing name, create an empty RGBA texture of a given size, or create one
 * holding a bitmap's pixels. Each constructor that creates a texture leaves it bound and applies
 * linear filtering with edge clamping. retain and releaseRef count users, and deleteTexture runs
 * when the count reaches zero; a subclass may override it to recycle the texture instead of
 * deleting it. toBitmap reads the texture back through a temporary framebuffer.
 */
package app.quaratro;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.Objects;

public class GlTexture {
    public final int width;
    public final int height;
    public final int internalFormat;
    public final int format;
    public final int type;
    public final int target;
    public final int level;
    public final int border;
    /**
     * Starts at 1 in every constructor except the no-argument one, which leaves it at 0.
     */
    public int refCount;
    public boolean ready;
    public int texture;

    /**
     * Adopts an existing texture name without any GL call and assumes RGBA unsigned-byte 2D
     * storage.
     */
    public GlTexture(final int texture, final int width, final int height) {
        this.texture = 0;
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.internalFormat = GLES20.GL_RGBA;
        this.format = GLES20.GL_RGBA;
        this.type = GLES20.GL_UNSIGNED_BYTE;
        this.target = GLES20.GL_TEXTURE_2D;
        this.level = 0;
        this.border = 0;
        this.refCount = 1;
    }

    /**
     * Placeholder with name 0, so releaseRef on it does nothing.
     */
    public GlTexture() {
        this.texture = 0;
        this.width = 0;
        this.height = 0;
        this.internalFormat = GLES20.GL_RGBA;
        this.format = GLES20.GL_RGBA;
        this.type = GLES20.GL_UNSIGNED_BYTE;
        this.target = GLES20.GL_TEXTURE_2D;
        this.level = 0;
        this.border = 0;
    }

    public GlTexture(final int width, final int height) {
        this.texture = 0;
        final int[] array = new int[1];
        GLES20.glGenTextures(1, array, 0);
        this.texture = array[0];
        this.width = width;
        this.height = height;
        this.internalFormat = GLES20.GL_RGBA;
        this.format = GLES20.GL_RGBA;
        this.type = GLES20.GL_UNSIGNED_BYTE;
        this.target = GLES20.GL_TEXTURE_2D;
        this.level = 0;
        this.border = 0;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture);
        // A null buffer reserves width by height RGBA storage with undefined contents.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, this.type, (Buffer)null);
        this.applyDefaultParams();
        this.refCount = 1;
    }

    public GlTexture(final Bitmap bitmap) {
        this.texture = 0;
        final int[] array = new int[1];
        GLES20.glGenTextures(1, array, 0);
        this.texture = array[0];
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        // Format and type follow the bitmap's config, so they can differ from the RGBA defaults of
        // the other constructors.
        final int internalFormat = GLUtils.getInternalFormat(bitmap);
        this.internalFormat = internalFormat;
        this.format = internalFormat;
        this.type = GLUtils.getType(bitmap);
        this.target = GLES20.GL_TEXTURE_2D;
        this.level = 0;
        this.border = 0;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.format, bitmap, this.type, 0);
        this.applyDefaultParams();
        this.refCount = 1;
    }

    public final void bindToUnit(final int unit) {
        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(this.target, this.texture);
    }

    public void deleteTexture() {
        GLES20.glDeleteTextures(1, new int[] { this.texture }, 0);
    }

    public final GlTexture retain() {
        ++this.refCount;
        return this;
    }

    /**
     * Only the step to exactly 0 calls deleteTexture; a further release drives the count negative
     * without deleting again.
     */
    public final void releaseRef() {
        if (this.texture == 0) {
            return;
        }
        if (--this.refCount == 0) {
            this.deleteTexture();
        }
    }

    public final void applyDefaultParams() {
        GLES20.glTexParameteri(this.target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(this.target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(this.target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(this.target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public final boolean equals(final Object o) {
        // Equality and hash use only the GL name, so two wrappers of one name are equal whatever
        // sizes they record.
        return this == o || (o instanceof GlTexture && this.texture == ((GlTexture)o).texture);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.texture);
    }

    public final Bitmap toBitmap() {
        final int texture = this.texture;
        final int width = this.width;
        final int height = this.height;
        final int[] framebuffers = { 0 };
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        final int[] previousFramebuffer = new int[framebuffers.length];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        // glGetError reports any pending error, including one raised before this method; in that
        // case the temporary framebuffer is removed and null is returned.
        if (GLES20.glGetError() != 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            return null;
        }
        Bitmap bitmap = null;
        // Each array needs width times height ints; 1920 by 1080, for example, needs about two
        // million ints apiece.
        final int[] pixels = new int[width * height];
        final int[] flipped = new int[width * height];
        final IntBuffer wrap = IntBuffer.wrap(pixels);
        wrap.position(0);
        try {
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer)wrap);
            // Flip vertically and swap the red and blue channels (RGBA -> ARGB)
            for (int i = 0; i < height; ++i) {
                for (int j = 0; j < width; ++j) {
                    final int pixel = pixels[i * width + j];
                    // Swaps the lowest and third bytes and keeps the other two: 0xFF3366CC becomes
                    // 0xFFCC6633, turning bytes read as RGBA into the ARGB int order that
                    // createBitmap expects.
                    flipped[(height - i - 1) * width + j] = ((pixel << 16 & 0xFF0000) | ((pixel >> 16 & 0xFF) | (pixel & 0xFF00FF00)));
                }
            }
            bitmap = Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888);
        }
        catch (GLException ex) {}
        // Runs whether or not the read succeeded, so a GLException yields null while the
        // framebuffer is still detached and deleted and the caller's binding is restored.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
        GLES20.glDeleteFramebuffers(1, framebuffers, 0);
        return bitmap;
    }

    @Override
    public final String toString() {
        return "GLTexture{texture=" + this.texture + ", width=" + this.width + ", height=" + this.height + ", internalformat=" + this.internalFormat + ", format=" + this.format + ", type=" + this.type + ", target=" + this.target + ", level=" + this.level + ", border=" + this.border + '}';
    }
}
