package util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.J2_2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import encoder.EncodeOptions;

import tasks.EncodeResult;
import tasks.Encoder;
import tasks.Futures;

import coroutines.Deferred;

public final class DeferredCodec implements Encoder, codec.Decoder, encoder.ByteBufferEncoder {

    /**
     * Must be set before dpToPx or any ToolRegistry locale, carrier or language call, which read
     * it without a null check.
     */
    public static Context appContext;

    /**
     * An exception while registering the callback is set on the returned future, not thrown. tag
     * changes only after registration succeeds.
     */
    public static futures.DeferredFuture fromDeferred(Deferred d) {
        futures.DeferredState r = new futures.DeferredState();
        futures.DeferredFuture future = new futures.DeferredFuture(r);
        r.future = future;
        r.tag = adapter.BufferFactory.class;
        try {
            d.k(false, true, new adapter.DeferredCallback(r, d));
            r.tag = "Deferred.asListenableFuture";
        } catch (Exception e) {
            future.delegate.setException(e);
        }
        return future;
    }

    /**
     * dp转成像素
     */
    public static int dpToPx(final float dp) {
        // 获取屏幕密度
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public Object unwrap(Object resource) {
        // Only J2_2 resources are accepted; any other type throws ClassCastException.
        return ((J2_2) resource).b();
    }

    @Override
    public EncodeResult successResult(Object tIn) {
        // Builds the same result whatever tIn is.
        return Futures.d(true);
    }

    @Override
    public boolean writeToFile(Object data, File file, EncodeOptions options) {
        ByteBuffer buffer = (ByteBuffer) data;
        try {
            buffer.ByteBufferUtil.d(buffer, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }
}
