/*
 * Provides standalone helpers: centered crop rectangles for a target aspect ratio, doubling a
 * 16-byte block as a 128-bit value, float comparison and interpolation, a parallelism check, and
 * MP4 time conversion. The fields are attribute id arrays, four static instances and a Context
 * that starts null. No method reads them.
 */
package app.media;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;

import com.risingcabbage.hd.camera.R;

import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.Map;

public final class MathUtils {

    public static final int[] coordinatorLayoutAttrs = {R.attr.keylines, R.attr.statusBarBackground};

    public static final int[] coordinatorLayoutParamsAttrs = {android.R.attr.layout_gravity, R.attr.layout_anchor,
            R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge, R.attr.layout_keyline};

    public static final MathUtils provider = new MathUtils();

    public static final MathUtils rectCropper = new MathUtils();

    public static final MathUtils cmacHelper = new MathUtils();

    public static final MathUtils keysetHelper = new MathUtils();

    public static Context appContext = null;

    /**
     * Zero and negative levels throw IllegalArgumentException.
     */
    public static void checkParallelism(int parallelism) {
        if (!(parallelism >= 1)) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }

    /**
     * Returns a centered rectangle whose width / height is about targetRatio. A source that is too
     * tall keeps its width, and one that is too wide keeps its height. For 1920x1080 at 1.0, the
     * width becomes 1080 and left is (1920 - 1080) / 2 = 420.
     */
    public static Rect cropRect(int width, int height, float targetRatio) {
        float imageRatio = (float) width / (float) height;
        Rect rect;
        if (Math.abs(imageRatio - targetRatio) <= 0) {
            rect = new Rect(0, 0, width, height);
        }
        else if (imageRatio < targetRatio) {
            int bitmapHeight = (int) (width / targetRatio);
            int top = (int) ((height - bitmapHeight) / 2f);
            rect = new Rect(0, top, width, top + bitmapHeight);
        }
        else if (imageRatio > targetRatio) {
            int bitmapWidth = (int) (height * targetRatio);
            int left = (int) ((width - bitmapWidth) / 2f);
            rect = new Rect(left, 0, left + bitmapWidth, height);
        }
        else {
            rect = new Rect(0, 0, width, height);
        }
        return rect;
    }

    /**
     * Works like cropRect, except that an odd cropped dimension is raised by one to make it even.
     */
    public static Rect cropRectEven(int width, int height, float targetRatio) {
        float imageRatio = (float) width / (float) height;
        Rect rect;
        if (Math.abs(imageRatio - targetRatio) <= 0) {
            rect = new Rect(0, 0, width, height);
        }
        else if (imageRatio < targetRatio) {
            int evenHeight = (int) (width / targetRatio);
            if (evenHeight % 2 != 0)
                evenHeight++;
            int top = (int) ((height - evenHeight) / 2f);
            rect = new Rect(0, top, width, top + evenHeight);
        }
        else if (imageRatio > targetRatio) {
            int evenWidth = (int) (height * targetRatio);
            if (evenWidth % 2 != 0)
                evenWidth++;
            int left = (int) ((width - evenWidth) / 2f);
            rect = new Rect(left, 0, left + evenWidth, height);
        }
        else {
            rect = new Rect(0, 0, width, height);
        }
        return rect;
    }

    /**
     * Shifts the 16 bytes left by one bit as a big-endian 128-bit value, carrying each byte's top
     * bit into the byte before it. If block[0] had its top bit set, the last byte is XORed with
     * 0x87; block[0] >> 7 is -1 or 0, so the mask gives 0x87 or 0.
     */
    public static byte[] doubleBlock(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = (byte) ((block[i] + block[i]) & 0xfe);
            if (i < 15) {
                result[i] = (byte) (result[i] | (block[i + 1] >> 7 & 0x01));
            }
        }
        result[15] = (byte) (result[15] ^ (byte) (block[0] >> 7 & 0x87));
        return result;
    }

    /**
     * Uses a fixed absolute tolerance of 1e-6, whatever the magnitudes.
     */
    public static boolean nearlyEqual(float first, float second) {
        return Math.abs(first - second) < 1e-06;
    }

    /**
     * Gives the fraction of the way from start to end as an absolute value: 15 between 10 and 20
     * gives 0.5, and so does 5.
     */
    public static float inverseLerp(float start, float end, float value) {
        return Math.abs((value - start) / (end - start));
    }

    // Converts seconds counted from 1904 to a Date.
    public static Date fromMp4Time(long seconds) {
        // Adds -2082844800 seconds to move onto the Java epoch, then multiplies by 1000 to get
        // milliseconds.
        return new Date((seconds + -2082844800L) * 1000L);
    }
}
