/*
 * Static helpers that compare Bundles deeply, read unsigned and fixed-point numbers from a
 * ByteBuffer, and test a MotionEvent's input source, plus a lazily created shared instance. Each
 * reader consumes bytes at the buffer's current position: four for the 32-bit readers and eight
 * for readUInt64. readUInt64 is built from two readUInt32 calls, high word first.
 */
package app.util;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public class ByteAndBundleUtils {

    public static ByteAndBundleUtils instance;

    /**
     * Creates the instance on the first call under a class lock. The second check inside the lock
     * means racing callers end up with the same object.
     */
    public static ByteAndBundleUtils getInstance() {
        if (instance == null) {
            synchronized (ByteAndBundleUtils.class) {
                if (instance == null) {
                    instance = new ByteAndBundleUtils();
                }
            }
        }
        return instance;
    }
    /**
     * Two nulls are equal and one null is not. Otherwise the sizes must match and every key of
     * bundle1 must exist in bundle2 with an equal value. Nested Bundles are compared recursively,
     * arrays element by element with Objects.equals, and other values with equals. So two separate
     * int arrays {1, 2} match, though equals alone would compare them by identity.
     */
    public static boolean bundlesEqual(Bundle bundle1, Bundle bundle2) {
        if ((bundle1 == null) || (bundle2 == null)) {
            return (bundle1 == null) && (bundle2 == null);
        }
        // Equal sizes plus every bundle1 key being found in bundle2 mean bundle2 can hold no extra
        // keys.
        if (bundle1.size() != bundle2.size()) {
            return false;
        }
        for (String key : bundle1.keySet()) {
            if (!bundle2.containsKey(key)) {
                return false;
            }
            Object value1 = bundle1.get(key);
            Object value2 = bundle2.get(key);
            if ((value1 == null) || (value2 == null)) {
                if ((value1 == null) && (value2 == null)) {
                    continue;
                }
                return false;
            }
            if ((value1 instanceof Bundle)) {
                if (!((value2 instanceof Bundle)) || (!bundlesEqual((Bundle) value1, (Bundle) value2))) {
                    return false;
                }
                continue;
            }
            if (value1.getClass().isArray()) {
                int length = Array.getLength(value1);
                // Array.get boxes primitives, so an int[] and an Integer[] holding the same
                // numbers match. Arrays nested inside arrays are compared by their own equals.
                if ((!value2.getClass().isArray()) || (length != Array.getLength(value2))) {
                    return false;
                }
                for (int i = 0; i < length; i++) {
                    if (!java.util.Objects.equals(Array.get(value1, i), Array.get(value2, i))) {
                        return false;
                    }
                }
                continue;
            }
            if (!value1.equals(value2)) {
                return false;
            }
        }
        return true;
    }

    public static long readUInt64(ByteBuffer input) {
        // The high word goes first. A high word of 1 and a low word of 2 give 4294967298. A high
        // word of 0x80000000 or more shifts into the sign bit and throws, since the value would
        // not fit in a signed long.
        long high = readUInt32(input) << 32;
        //not thaaaat clean.
        if (high < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        return readUInt32(input) + high;
    }

    // Reads a signed 2.30 fixed-point value.
    public static double readFloat(ByteBuffer input) {
        byte[] barray = new byte[4];
        input.get(barray);
        // Bytes are assembled most significant first whatever the buffer's byte order. The int
        // result is sign-extended into the long, so 0x40000000 gives 1.0 and 0xC0000000 gives
        // -1.0.
        long bits = barray[0] << 24 & 0xFF000000 | barray[1] << 16 & 0xFF0000 | barray[2] << 8 & 0xFF00 | barray[3] & 0xFF;
        return ((double) bits) / (1 << 30);
    }

    // Reads a signed 16.16 fixed-point value.
    public static double readFixed(ByteBuffer input) {
        byte[] barray = new byte[4];
        input.get(barray);
        // Same assembly as readFloat but with 16 fraction bits. Bytes 00 01 80 00 give 98304 /
        // 65536 = 1.5.
        long bits = barray[0] << 24 & 0xFF000000 | barray[1] << 16 & 0xFF0000 | barray[2] << 8 & 0xFF00 | barray[3] & 0xFF;
        return ((double) bits) / (1 << 16);
    }

    public static long readUInt32(ByteBuffer input) {
        // getInt follows the buffer's byte order. Adding 2^32 maps a negative int to its unsigned
        // value, so -1 becomes 4294967295.
        long l = input.getInt();
        if (l < 0) {
            l += 4294967296L;
        }
        return l;
    }

    public static final int[] gradientAttrs = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] colorStopAttrs = {android.R.attr.color, android.R.attr.offset};
    public static Constructor constructorRef;
    public static Method methodRef;
    public static Method secondMethodRef;

    public static boolean hasSource(MotionEvent event, int source) {
        // True only when every bit of source is also set in the event's source, so a source made
        // of several bits needs all of them.
        return (event.getSource() & source) == source;
    }
}
