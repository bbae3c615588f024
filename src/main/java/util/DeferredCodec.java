/*
 * Holds the process-wide Context that other utilities read, and acts as a Glide Encoder that
 * writes ByteBuffer data to a file.
 */
package util;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class DeferredCodec implements Encoder<ByteBuffer> {

    /**
     * This must be assigned before dpToPx or any other code reads it, or those calls dereference
     * null.
     */
    public static Context appContext;

    /**
     * dp转成像素
     */
    public static int dpToPx(final float dp) {
        // 获取屏幕密度
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public boolean encode(ByteBuffer buffer, File file, Options options) {
        try {
            ByteBufferUtil.toFile(buffer, file);
            return true;
        } catch (IOException e) {
            // A write failure reaches the caller only through the false return; the log line is
            // printed only when DEBUG logging is enabled for this tag.
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }
}
