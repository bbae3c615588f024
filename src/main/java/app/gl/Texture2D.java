/*
 * Builds a 2D texture on GlTexture and tracks its size and pixel format. initTexture creates the
 * object and allocates storage. copyToNewTexture renders this texture into a fresh one through a
 * temporary frame buffer and filter, and readBitmap reads pixels back through the attached frame
 * buffer or a temporary one. uploadBitmap writes a Bitmap into storage that already exists. wrap
 * adopts an id created elsewhere without calling init, and resetId zeroes the size along with the
 * id.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import gl.util.GlUtil;
import app.geometry.GeometryUtils;
import app.geometry.Size2;
import app.filter3.GlFilter;
import app.filter3.Texture2DFilter;

public final class Texture2D extends GlTexture
{
    /**
     * Width and height of the allocated storage; 0x0 before allocation and after resetId.
     */
    public final Size2 size = new Size2();

    /**
     * Format triple last passed to glTexImage2D, reused by copyToNewTexture for the copy.
     */
    public int internalFormat;
    public int format;
    public int type;

    // 注意我目前没有支持多重采样

    /**
     *
     * @param format eg GL_RGBA, GL_ALPHA, GL_LUMINANCE and GL_LUMINANCE_ALPHA
     */
    public boolean initTexture(int w, int h, TexParams params, int internalFormat, int format, int type)
    {
        // init succeeds without change on an already valid texture, so calling initTexture again
        // with a new size reallocates storage on the same object.
        if (!init(params)) {
            return false;
        }
        if (!isValid()) {
            throw new IllegalStateException("has not initialized");
        }

        final String TAG = this.TAG;
        final int maxTextureSize = GlUtil.getMaxTextureSize();

        // Each side must be between 1 and GL_MAX_TEXTURE_SIZE; with a limit of 4096, both 4097x10
        // and 0x10 are rejected before storage is allocated.
        if (w > maxTextureSize || h > maxTextureSize || (w <= 0 || h <= 0)) {
            Log.e("GlUtil", "checkSizeLimit: maxTextureSize:" + maxTextureSize + "   w:" + w + " h:" + h);
            Log.e(TAG, "init: exceed size limit "+ w + " " + h);
            return false;
        }

        // When the size matches, storage is kept and the new format arguments are ignored, so the
        // fields keep their earlier values.
        if (size.width == w && size.height == h) {
            // assume format result in compatible bitmap config
            // size type not changed
            Log.e(TAG, "resize: size the same "+w+" "+h);
            return true;
        }

        {
            size.width = w;
            size.height = h;

            this.internalFormat = internalFormat;
            this.format = format;
            this.type = type;
        }
        {
            // Passing null data allocates storage without filling it.
            bindToTarget();
            GLES20.glTexImage2D(getTarget(), 0, internalFormat,
                    size.width, size.height, 0,
                    format, type, null);
            unbindFromTarget();
        }
        // On a GL error, resetId zeroes the id and size, leaving the texture invalid.
        if (GlUtil.checkGlError("texture init")) {
            resetId();
            return false;
        }
        return true;
    }

    @Override
    public int getTarget()
    {
        return GLES20.GL_TEXTURE_2D;
    }
    @Override
    public int getBindingQuery()
    {
        return GLES20.GL_TEXTURE_BINDING_2D;
    }

    @Override
    public void resetId()
    {
        // Zeroing the size makes the same-size early return in initTexture unable to skip
        // allocation after the id has been cleared.
        super.resetId();

        size.width = size.height = 0;
    }

    /**
     *
     * @return 后缀新纹理对象
     */
    public Texture2D copyToNewTexture(boolean flip)
    {
        int width = size.width;
        int height = size.height;

        Texture2D newTex = new Texture2D();

        FrameBuffer fb = new FrameBuffer();

        GlFilter f = new Texture2DFilter();
        boolean copied = false;
        try {

            // The copy's size comes from this texture's area and width/height ratio; the double
            // division keeps the ratio from truncating, so 640x480 gives 1.333 rather than 1.
            Size2 s = GeometryUtils.sizeForArea(
                    width * height,
                    width * 1.0D / height);

            // The copy gets the same params and format triple as this texture; any failed step
            // throws, and the finally block releases what was already set up.
            if (!newTex.initTexture(
                    s.width, s.height,
                    params,
                    internalFormat, format, this.type)) {
                throw new RuntimeException("???");
            }
            if (!fb.initFbo()) {
                throw new RuntimeException("???");
            }
            fb.attachColor(newTex);

            if (!f.init()) {
                throw new RuntimeException("???");
            }
            f.useProgram();

            // The viewport covers the whole frame buffer, whose color attachment is the new
            // texture.
            f.setViewport(0, 0, fb.getWidth(), fb.getHeight());
            f.bindTexture(this);

            // Flipping scales the filter's vertex matrix by -1 in y and rewrites its buffer from
            // position 0.
            if (flip) {
                GlMatrix m = f.vertexMatrix;
                Matrix.scaleM(m.matrix, 0, 1, -1, 1);
                m.matrixBuffer.put(m.matrix).position(0);
            }
            f.draw(fb);
            copied = true;
            return newTex;
        }
        finally {
            // Cleanup runs on success and failure alike; the frame buffer is detached before any
            // deleteTexture call because deleteTexture throws while a frame buffer is recorded on
            // the texture.
            GLES20.glUseProgram(0);
            f.destroy();
            fb.detachColor();
            fb.destroy();
            // newTex is deleted only when the copy did not finish; on success the caller owns the
            // returned texture.
            if (!copied && newTex.isValid()) {
                newTex.deleteTexture();
            }
        }
    }

    public Bitmap readBitmap()
    {
        // Reads size.width by size.height pixels; returns null when a temporary frame buffer
        // cannot be initialised.
        Bitmap b;
        int w = size.width;
        int h = size.height;
        // An attached frame buffer is read directly; otherwise a temporary one has this texture
        // attached for the read, then is detached and destroyed.
        if (frameBuffer != null) {
            b = frameBuffer.readBitmapOfSize(w, h);
            GlUtil.logGlErrors("after read as bitmap");
        }
        else {
            FrameBuffer fb = new FrameBuffer();
            {
                if (fb.initFbo()) {
                    fb.attachColor(this);
                    b = fb.readBitmapOfSize(w, h);
                    fb.detachColor();
                    fb.destroy();
                }
                else {
                    b = null;
                }
            }
            GlUtil.logGlErrors("after read as bitmap");
        }
        return b;
    }

    public void uploadBitmap(Bitmap b)
    {
        // Invalid textures and null bitmaps are ignored.
        if (!isValid()) {
            return;
        }
        final String TAG = this.TAG;
        if (b == null) {
            Log.e(TAG, "uploadData: illegal args "+b);
            return;
        }

        // GLUtils.getType serves as a check: it throws for bitmaps it cannot map to a GL type, and
        // then nothing is uploaded.
        try {
            GLUtils.getType(b);
        }
        catch (Exception ex) {
            Log.e(TAG, "uploadData: ", ex);
            return;
        }

        // An oversize bitmap is only logged; the upload still proceeds at offset 0,0.
        if (b.getWidth() > size.width || b.getHeight() > size.height) {
            Log.e(TAG, "uploadData: warning bitmap size gt texture size "
                    + "bmSize["
                    + b.getWidth()
                    + ", "
                    + b.getHeight()
                    + "], "
                    + "texSize" + size);
        }
        /**
         * GL_PACK_ALIGNMENT
         *           When glReadPixels() is called, pixels are packed into client
         *           memory using this specified alignment.
         * GL_UNPACK_ALIGNMENT
         *           When glTexImage2D() or glGetTextureImage() is called, pixels
         *           are unpacked from client memory using this specified alignment.
         */
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // texSubImage2D writes into storage allocated by initTexture and allocates nothing, so the
        // texture must already have been sized.
        bindToTarget();
        {
            try {
                GLUtils.texSubImage2D(getTarget(), 0, 0, 0, b);
            }
            catch (Exception ignore) {

            }
        }
        unbindFromTarget();
    }

    /**
     * Adopts an existing texture id without init: no parameters are applied and params stays null,
     * the format is assumed to be RGBA with unsigned bytes, and deleteTexture will delete that id.
     */
    public static Texture2D wrap(int texId, int w, int h)
    {
        Texture2D t2 = new Texture2D();
        t2.internalFormat = t2.format = (GLES20.GL_RGBA);
        t2.type = (GLES20.GL_UNSIGNED_BYTE);
        t2.size.width = w;
        t2.size.height = h;
        t2.texId[0] = texId;
        return t2;
    }

}
