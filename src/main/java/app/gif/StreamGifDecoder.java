/*
 * Uses Glide classes. b accepts a stream only when DISABLE_ANIMATION is not set and the header
 * parsers report GIF. a turns an accepted stream into a ByteBuffer for GifBufferDecoder.decode and
 * passes width, height and options through unchanged.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import u1.s_2;

// Decodes GIF input streams by reading them fully into memory and handing the bytes to the buffer decoder.
public final class StreamGifDecoder implements s1.i_2 {
    public final ArrayList parsers;
    public final GifBufferDecoder gifDecoder;
    public final v1.g_2 arrayPool;

    public StreamGifDecoder(ArrayList parsers, GifBufferDecoder gifDecoder, v1.g_2 arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final s_2 a(Object o, int width, int height, s1.g_2 options) {
        GifBufferDecoder gifDecoder;
        InputStream stream = (InputStream) o;

        byte[] data = null;
        // Reads 16 KB chunks into an output buffer that starts at 16 KB and grows as needed; the
        // loop ends only when read returns -1.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            byteArrayOutputStream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        if (data != null) {
            ByteBuffer wrap = ByteBuffer.wrap(data);
            gifDecoder = this.gifDecoder;
            return gifDecoder.decode(wrap, width, height, options);
        }
        return null;
    }

    @Override
    public final boolean b(Object o, s1.g_2 options) throws IOException {
        InputStream stream = (InputStream) o;
        // The && short-circuits, so the header is not read from the stream when animation is
        // disabled.
        return !options.c(GifDecodeOptions.DISABLE_ANIMATION).booleanValue()
                && ImageHeaderParserUtils.getType(parsers, stream, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }
}
