/*
 * Adapts android.graphics.ImageDecoder sources to a generic decode contract. The method a reads
 * format, scaling, hardware and colour-space choices from the options, then passes a header
 * listener to the subclass's decodeWithListener, which performs the actual decode. ImageDecoder
 * calls that listener after reading the header and before decoding pixels, so every setting is
 * based on the real source size and colour space. All decodes by one instance share the
 * decodePolicy created in the constructor.
 */
package app.decoder;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ColorSpace.Named;
import android.graphics.ImageDecoder;
import android.graphics.ImageDecoder.DecodeException;
import android.graphics.ImageDecoder.ImageInfo;
import android.graphics.ImageDecoder.OnHeaderDecodedListener;
import android.graphics.ImageDecoder.OnPartialImageListener;
import android.graphics.ImageDecoder.Source;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.l_2;
import b4.m_2;
import b4.r_2;

import java.io.IOException;

import s3.b_2;
import s3.h_2;
import s3.i_2;
import s3.j_2;

import u3.v_2;

public abstract class ResourceImageDecoder<T> implements j_2<Source, T> {

    public final r_2 decodePolicy;

    public ResourceImageDecoder() {
        decodePolicy = r_2.a();
    }

    @Override
    public final boolean b(@NonNull Source source, @NonNull h_2 options) throws IOException {
        // Accepts every source, whatever the options contain.
        return true;
    }

    @Nullable
    @Override
    public final v_2<T> a(@NonNull Source source, int width, int height, @NonNull h_2 options)
            throws IOException {
        final b_2 decodeFormat = options.c(m_2.f);
        final l_2 downsampler = options.c(l_2.f);
        // The option is read as a boxed value, and the null check makes an absent option count as
        // false instead of failing on unboxing.
        final boolean isHardwareConfigAllowed = options.c(m_2.i) != null && options.c(
                m_2.i);
        final i_2 preferredColorSpace = options.c(m_2.g);

        return decodeWithListener(source, width, height, new OnHeaderDecodedListener() {
            @Override
            @SuppressLint("Override")
            public final void onHeaderDecoded(ImageDecoder decoder, ImageInfo info, Source src) {
                // Hardware allocation is chosen only when decodePolicy.b returns true for the
                // requested size and flag. Otherwise the pixels go to software memory.
                if (decodePolicy.b(width, height, isHardwareConfigAllowed,
                        false)) {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }

                if (decodeFormat == b_2.PREFER_RGB_565) {
                    decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                // Returning false from the partial-image callback makes ImageDecoder fail the
                // decode with its exception instead of returning a partly filled image.
                decoder.setOnPartialImageListener(new IgnorePartialImageListener());
                Size size = info.getSize();

                // Integer.MIN_VALUE in either dimension stands for the source's own size. For
                // example, a width of MIN_VALUE with a 4000-pixel-wide image gives a target width
                // of 4000.
                int targetWidth =
                        width == Integer.MIN_VALUE ? size.getWidth() : width;
                int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;

                float scaleFactor = downsampler.b(size.getWidth(), size.getHeight(),
                        targetWidth, targetHeight);
                // Both sides are scaled by the same factor, which keeps the aspect ratio:
                // 4000x3000 with a factor of 0.25 becomes 1000x750.
                int resizeWidth = Math.round(size.getWidth() * scaleFactor);
                int resizeHeight = Math.round(size.getHeight() * scaleFactor);
                if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                    Log.v("ImageDecoder", "Resizing from [" + size.getWidth() + "x" + size.getHeight() + "] to ["
                            + resizeWidth + "x" + resizeHeight + "] scaleFactor: " + scaleFactor);
                }
                decoder.setTargetSize(resizeWidth, resizeHeight);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Display P3 is used only when it is the preferred space and the source's own
                    // colour space is known and wide-gamut. Every other case falls back to sRGB.
                    boolean isP3Eligible =
                            preferredColorSpace == i_2.DISPLAY_P3 && info.getColorSpace() != null
                                    && info.getColorSpace().isWideGamut();
                    decoder.setTargetColorSpace(ColorSpace.get(isP3Eligible ? Named.DISPLAY_P3 :
                            Named.SRGB));
                } else if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                    decoder.setTargetColorSpace(ColorSpace.get(Named.SRGB));
                }
            }
        });
    }

    public abstract v_2<T> decodeWithListener(Source source, int width, int height,
                                              OnHeaderDecodedListener listener) throws IOException;

    private class IgnorePartialImageListener implements OnPartialImageListener {
        @Override
        public boolean onPartialImage(@NonNull DecodeException e) {
            return false;
        }
    }
}
