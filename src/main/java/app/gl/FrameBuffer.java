/*
 * Off-screen render target: a GL framebuffer object with at most one 2D texture as its color
 * attachment, and the texture's size gives the buffer's width and height. The lifecycle is
 * initFbo, then attachColor, then any number of bind/unbind pairs or pixel reads, then detachColor
 * and destroy. createWithTexAttached and destroyFrameBuffer wrap the two ends of that sequence.
 * bind pushes the framebuffer that was current onto bindStack and unbind pops it, so nested binds
 * restore their callers' bindings. The texture and the buffer point at each other, and attach and
 * bind both check that link. Every call needs a current GL context.
 */
package app.gl;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.geometry.Size2;
import gl.util.GlUtil;

/**
 * 用于离屏渲染
 * model: (未初始化, 已初始化可用, 已销毁)
 * <p>
 * 使用前提:
 * 1. 初始化 eglCore,
 * 2. 绑定到 context
 *
 */
public class FrameBuffer implements ColorFrameBuffer, BindTarget {
    /**
     * -1 means there is no framebuffer object. initFbo stores the generated id, and destroy puts
     * -1 back.
     */
    public final int[] fboId = {-1};

    /**
     * bind/unBind 配对使用的栈, 保存 bind 之前绑定的帧缓冲
     */
    public final ArrayList<Integer> bindStack = new ArrayList<>();

    public Texture2D colorAttachment;

    public FrameBuffer() {
    }

    /**
     * Returns null instead of throwing on bad sizes or any GL failure, deleting whatever it
     * already created. The texture is RGBA with unsigned bytes and no initial pixels.
     */
    public static FrameBuffer createWithTexAttached(int width, int height) {
        String TAG = "FrameBuffer";
        if (width <= 0 || height <= 0) {
            Log.e(TAG, "createInstanceWithTexAttached: illegal args " + width + " " + height);
            return null;
        }
        FrameBuffer buf = new FrameBuffer();
        Texture2D texture = new Texture2D();
        boolean texInitOk = texture.initTexture(width, height, null,
                GL_RGBA, GL_RGBA, GL_UNSIGNED_BYTE);
        if (!texInitOk) {
            Log.e(TAG, "createInstanceWithTexAttached: texture init fail");
            return null;
        }
        boolean fboInitOk = buf.initFbo();
        if (!fboInitOk) {
            texture.deleteTexture();
            Log.e(TAG, "createInstanceWithTexAttached: framebuffer init fail");
            return null;
        }
        buf.attachColor(texture);
        // attachColor clears the attachment when GL reports an error, so a null here means the
        // attach failed.
        if (buf.getColorAttachment() == null) {
            texture.deleteTexture();
            buf.destroy();
            Log.e(TAG, "createInstanceWithTexAttached: attach color fail");
            return null;
        }
        return buf;
    }

    public static void destroyFrameBuffer(ColorFrameBuffer fb) {
        if (fb == null) {
            return;
        }

        // Detaches first, because destroy throws while a color attachment is still recorded.
        Texture2D relTexture = fb.detachColor();
        if (relTexture != null) {
            relTexture.deleteTexture();
        }
        fb.destroy();
    }

    /**
     * width === 0 if has no attachment
     */
    @Override
    public final int getWidth() {
        Texture2D ca = getColorAttachment();
        return ca == null ? 0 : ca.size.width;
    }

    /**
     * height === 0 if has no attachment .
     */
    @Override
    public final int getHeight() {
        Texture2D ca = getColorAttachment();
        return ca == null ? 0 : ca.size.height;
    }

    @Override
    public final void bind() {
        // bind needs an initialized buffer with a valid texture whose back-reference names this
        // buffer; anything else throws.
        if (!isInitialized()) {
            throw new IllegalStateException("FrameBuffer bind() " + isInitialized());
        }
        if (this.colorAttachment == null) {
            throw new IllegalStateException("FrameBuffer bind() 缺少颜色附着");
        }
        Texture2D ca = this.colorAttachment;
        if (!ca.isValid() || ca.frameBuffer != this) {
            throw new IllegalStateException("FrameBuffer bind() " + colorAttachment);
        }
        int[] binding = {-1};
        glGetIntegerv(GL_FRAMEBUFFER_BINDING, binding, 0);
        // The previous binding is pushed even when this buffer is already bound. Every bind must
        // be matched by exactly one unbind.
        bindStack.add(binding[0]);
        if (binding[0] != fboId[0]) {
            glBindFramebuffer(GL_FRAMEBUFFER, fboId[0]);
        }
    }

    @Override
    public final void unbind() {
        int[] binding = {-1};
        glGetIntegerv(GL_FRAMEBUFFER_BINDING, binding, 0);
        // When another framebuffer is current, the stack is left untouched and only a log line is
        // written.
        if (binding[0] != fboId[0]) {
            Log.e("FrameBuffer", "unBind: " + this + " didn't bound "
                    + binding[0] + ":" + glIsFramebuffer(binding[0])
                    + " " + fboId[0] + ":" + glIsFramebuffer(fboId[0]));
        } else {
            // Pops the entry pushed by the matching bind. For a nested bind of this same buffer,
            // the popped id equals the current one, so no GL call is made. For example, bind twice
            // starting from framebuffer 0: the first unbind pops this buffer's id and stays bound,
            // and the second pops 0 and rebinds it.
            int index = bindStack.size() - 1;
            Integer prevBind = bindStack.remove(index);
            if (prevBind != binding[0]) {
                glBindFramebuffer(GL_FRAMEBUFFER, prevBind);
            }
        }
    }

    @Override
    public final Texture2D getColorAttachment() {
        return this.colorAttachment;
    }

    public final void attachColor(Texture2D attachment) {
        if (!isInitialized()) {
            throw new IllegalStateException("frame buffer not initialized");
        } else if (this.colorAttachment != null) {
            throw new IllegalStateException("already has attachment!");
        } else if (!attachment.isValid()) {
            throw new IllegalArgumentException("color attachment not initialized.");
        } else {
            Size2 storage = attachment.size;
            if (storage.width <= 0 || storage.height <= 0) {
                throw new IllegalArgumentException("color attachment storage not allocated.");
            } else {
                Texture2D texture = attachment;
                // A texture that already points at this buffer is only logged; one that points at
                // another buffer throws.
                if (texture.frameBuffer != null) {
                    if (texture.frameBuffer != this) {
                        throw new IllegalStateException("texture has been attached to another frame buf.");
                    }
                    Log.e("FrameBuffer", "attachColor: try to attach the same " +
                            "attachment to frame buf again.");
                } else {
                    // Ownership is recorded before bind because bind checks that colorAttachment
                    // points back to this buffer; in the other order it would throw.
                    this.colorAttachment = attachment;
                    texture.frameBuffer = this;

                    this.bind();
                    glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0,
                            GL_TEXTURE_2D, texture.texId[0], 0);
                    this.unbind();

                    // On a GL error both links are cleared, so getColorAttachment returns null and
                    // callers can tell the attach failed.
                    if (GlUtil.checkGlError("after attach color")) {
                        colorAttachment.frameBuffer = null;
                        colorAttachment = null;
                    }
                }
            }
        }
    }

    @Override
    public final Texture2D detachColor() {
        // Checks for a pending GL error before detaching, under its own label.
        GlUtil.checkGlError("FrameBuffer before detach color");
        if (this.colorAttachment == null) {
            return null;
        } else {
            // Binds while the attachment is still recorded, since bind requires it. The record is
            // cleared only after unbind.
            this.bind();
            Objects.requireNonNull(colorAttachment);
            glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0,
                    GL_TEXTURE_2D, 0, 0);
            this.unbind();

            // The texture is returned, not deleted. The caller owns it and must delete it, as
            // destroyFrameBuffer does.
            Texture2D relCa = colorAttachment;
            relCa.frameBuffer = null;
            this.colorAttachment = null;

            GlUtil.checkGlError("FrameBuffer after detach color");
            return relCa;
        }
    }

    public final boolean initFbo() {
        if (isInitialized()) {
            throw new IllegalStateException("frame buffer has initialized!");
        }
        glGenFramebuffers(1, fboId, 0);
        // Failure is reported only when the id array still holds -1 after glGenFramebuffers.
        if (fboId[0] == -1) {
            Log.e("FrameBuffer", "init: gen frame buffer fail!");
            GlUtil.checkGlError("gen frame buffer");
            return false;
        }
        return true;
    }

    @Override
    public final void destroy() {
        // Throws FrameBufferUsageException when binds outnumber unbinds. It also refuses while
        // this buffer is current or still has a color attachment.
        if (!this.bindStack.isEmpty()) {
            throw new FrameBufferUsageException("??? 没有成对调用bind/unBind?\n" + this.bindStack);
        }

        int[] binding = {-1};
        glGetIntegerv(GL_FRAMEBUFFER_BINDING, binding, 0);
        if (binding[0] == this.fboId[0]) {
            throw new IllegalStateException("frame buffer still in use!");
        }
        if (this.colorAttachment != null) {
            throw new IllegalStateException("color attachment not detached!");
        } else {
            glDeleteFramebuffers(1, fboId, 0);
            this.fboId[0] = -1;
        }
    }

    @Override
    public final boolean isInitialized() {
        return fboId[0] != -1;
    }

    @Override
    public final Bitmap readBitmap() {
        // Reads the whole attachment at its own width and height.
        return readBitmapOfSize(getWidth(),
                getHeight());
    }

    @Override
    public final Bitmap readBitmapOfSize(int width, int height) {
        if (colorAttachment == null) {
            Log.e("FrameBuffer",
                    "readColorAttachmentPixelsAsBitmap: no color attachment");
            return null;
        }

        this.bind();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Four bytes per RGBA pixel: a 100 by 50 read needs 20000 bytes.
        int byteBufferCapacity = width * height * 4;

        ByteBuffer pixelsBuffer = ByteBuffer.allocateDirect (byteBufferCapacity).order (
                ByteOrder.nativeOrder ());
        // glReadPixels fills rows upward from the bottom-left origin, and copyPixelsFromBuffer
        // puts the first row at the bitmap's top.
        glReadPixels (0, 0, width, height, GL_RGBA, GL_UNSIGNED_BYTE, pixelsBuffer);
        bitmap.copyPixelsFromBuffer(pixelsBuffer);

        this.unbind();
        return bitmap;
    }

    @NonNull
    @Override
    public String toString() {
        return "FrameBuffer{" +
                "id=" + Arrays.toString(this.fboId) +
                ", w=" + getWidth() +
                ", h=" + getHeight() +
                '}';
    }

    /**
     * Thrown by destroy when bind and unbind calls were not paired.
     */
    public static final class FrameBufferUsageException extends IllegalStateException {
        public FrameBufferUsageException(String s) {
            super(s);
        }
    }
}
