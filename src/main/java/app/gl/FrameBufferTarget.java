/*
 * A bindable target whose 2D color attachment can be read back, detached or destroyed.
 */
package app.gl;

import android.graphics.Bitmap;

public interface FrameBufferTarget extends BindTarget
{
    Texture2D getColorAttachment();
    Bitmap readBitmap();

    Texture2D detachColor();

    boolean isBound();

    void destroy();
}
