/*
 * Wraps one GL texture together with the parameters used to allocate it and a manual reference
 * count. The constructor generates a texture name, binds it and allocates its storage; refCount
 * starts at 1, retain raises it, and TexturePool.releaseTexture lowers it and calls release at
 * zero. Equality and hashing depend only on the texture id, so two wrappers around the same GL
 * name compare equal.
 */
package app.gl.texture;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.Objects;

public class GLTexture {

    public final int target;
    public final int level;
    public final int internalFormat;
    public final int width;
    public final int height;
    public final int border;
    public final int format;
    public final int type;
    public final int textureId;

    /**
     * Changed only by retain here; the decrement and the release at zero happen in
     * TexturePool.releaseTexture.
     */
    public int refCount;

    public GLTexture(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer buf) {
        // -1 marks that no name has been generated yet; glGenTextures is retried up to 10 times
        // while the slot still reads -1, and if every attempt leaves it there the id stays -1.
        final int[] textures = new int[]{-1};
        for (int i = 0; textures[0] == -1; i++) {
            if (i >= 10) {
                break;
            }
            GLES20.glGenTextures(1, textures, 0);
        }
        this.textureId = textures[0];
        this.width = width;
        this.height = height;
        this.internalFormat = internalformat;
        this.format = format;
        this.type = type;
        this.target = target;
        this.level = level;
        this.border = border;
        // The new texture is left bound to the target after construction.
        GLES20.glBindTexture(target, this.textureId);
        // With a null buffer OpenGL ES allocates storage of the given size without initializing
        // its contents.
        GLES20.glTexImage2D(target, level, internalformat, width, height, border, format, type, buf);
        this.refCount = 1;
    }

    public GLTexture retain() {
        this.refCount++;
        return this;
    }

    /**
     * Deletes the GL texture without looking at refCount; TextureCache.CachedTexture overrides
     * this to return the texture to its pool.
     */
    public void release() {
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals;
        if (this == obj) {
            return true;
        }
        // Matches hashCode, which also uses only textureId.
        if (obj instanceof GLTexture) {
            equals = this.textureId == ((GLTexture) obj).textureId;
        } else {
            equals = false;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.textureId);
    }

    @Override
    public String toString() {
        return "GLTexture{"
                + "texture=" + this.textureId
                + ", width=" + this.width
                + ", height=" + this.height
                + ", internalformat=" + this.internalFormat
                + ", format=" + this.format
                + ", type=" + this.type
                + ", target=" + this.target
                + ", level=" + this.level
                + ", border=" + this.border
                + '}';
    }

    public static class TextureParams {

        /**
         * Linear minification and magnification with no mipmaps, clamped at both edges;
         * TexturePool.obtainTexture applies it to every texture it hands out.
         */
        public static final TextureParams LINEAR_CLAMP = new GLTexture.TextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        public int minFilter;
        public int magFilter;
        public int wrapS;
        public int wrapT;

        public TextureParams(int minFilter, int magFilter, int wrapS, int wrapT) {
            this.minFilter = minFilter;
            this.magFilter = magFilter;
            this.wrapS = wrapS;
            this.wrapT = wrapT;
        }
    }
}
