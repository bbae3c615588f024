/*
 * Frame buffer that owns an optional color texture, can copy its pixels into a Bitmap, and must be
 * destroyed explicitly.
 */
package app.gl;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface ColorFrameBuffer extends FrameBufferHandle {
    @Nullable
    Texture2D detachColor();

    boolean isInitialized();

    @Nullable
    Texture2D getColorAttachment();

    @Nullable
    Bitmap readBitmap();

    Bitmap readBitmapOfSize(int width, int height);

    void destroy();
}
