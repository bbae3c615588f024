package app.util;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import c4.b_2;

import c6.g_2;

import e7.l_2;

import g4.c_2;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import m7.am0;
import m7.dn0;
import m7.fl1;
import m7.ia0;
import m7.x40;

import rh.e0_2;

import s3.h_2;

import s7.la_2;

import u3.v_2;

import x7.c1_2;
import x7.d1_2;
import x7.e1_2;

/**
 * Holds static byte-reading and Bundle helpers together with shared constant tables and instances.
 */
public class ByteAndBundleUtils implements c_2, n9.a_2, x40, am0, c1_2 {

    public static ByteAndBundleUtils instance;

    /**
     * Lazily creates one shared instance. The second null check inside the lock stops a thread
     * that waited on the lock from creating another.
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
     * Deep equality. Two nulls are equal, and sizes and key sets must match. Nested Bundles are
     * compared recursively, arrays by length and then element by element through l_2.a, and
     * anything else with equals.
     */
    public static boolean bundlesEqual(Bundle bundle1, Bundle bundle2) {
        if ((bundle1 == null) || (bundle2 == null)) {
            return (bundle1 == null) && (bundle2 == null);
        }
        if (bundle1.size() != bundle2.size()) {
            return false;
        }
        for (String key : bundle1.keySet()) {
            if (!bundle2.containsKey(key)) {
                return false;
            }
            Object value1 = bundle1.get(key);
            Object value2 = bundle2.get(key);
            // A key mapped to null matches only a key mapped to null.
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
                if ((!value2.getClass().isArray()) || (length != Array.getLength(value2))) {
                    return false;
                }
                for (int i = 0; i < length; i++) {
                    if (!l_2.a(Array.get(value1, i), Array.get(value2, i))) {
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

    /**
     * Reads two unsigned 32-bit words, high word first, in the buffer's byte order. If the high
     * word has its top bit set, the shift goes negative and the value cannot fit a long, so it
     * throws. For example, 0x80000000 << 32 is negative.
     */
    public static long readUInt64(ByteBuffer input) {
        long high = readUInt32(input) << 32;
        //not thaaaat clean.
        if (high < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        return readUInt32(input) + high;
    }

    @Override
    public Object E_2() {
        d1_2 registry = e1_2.b;
        return (int) la_2.c.E().F();
    }

    @Override
    public v_2 b(v_2 resource, h_2 options) {
        ByteBuffer berData = ((f4.c_2) resource.get()).b.a.a.e().asReadOnlyBuffer();
        byte[] buff;
        AtomicReference bufferRef = o4.a_2.a;
        o4.a_2.b_2 bufferInfo;
        if (!berData.isReadOnly() && berData.hasArray()) {
            byte[] array = berData.array();
            int arrayOffset = berData.arrayOffset();
            int limit = berData.limit();
            bufferInfo = new o4.a_2.b_2(array, arrayOffset, limit);
        } else {
            bufferInfo = null;
        }

        // The backing array is used directly only when it is exactly the buffer's contents: offset
        // 0 and limit equal to the array length.
        if ((bufferInfo != null) && (bufferInfo.a == 0) && (bufferInfo.b == bufferInfo.c.length)) {
            buff = berData.array();
        } else {
            // Copies bytes 0 to limit into a fresh array, ignoring the current position.
            ByteBuffer localByteBuffer = berData.asReadOnlyBuffer();
            buff = new byte[localByteBuffer.limit()];
            ((Buffer) localByteBuffer).position(0);
            localByteBuffer.get(buff);
        }
        return new b_2(buff);
    }

    // Reads a signed 2.30 fixed-point value.
    public static double readFloat(ByteBuffer input) {
        byte[] barray = new byte[4];
        input.get(barray);
        // The shifts and masks are int arithmetic, so the top byte's sign survives the widening to
        // long. 0x40000000 gives 1.0 and 0xC0000000 gives -1.0.
        long bits = barray[0] << 24 & 0xFF000000 | barray[1] << 16 & 0xFF0000 | barray[2] << 8 & 0xFF00 | barray[3] & 0xFF;
        return ((double) bits) / (1 << 30);
    }

    // Reads a signed 16.16 fixed-point value.
    public static double readFixed(ByteBuffer input) {
        byte[] barray = new byte[4];
        input.get(barray);
        // Same sign handling as readFloat. 0x00010000 gives 1.0 and 0xFFFF8000 gives -0.5.
        long bits = barray[0] << 24 & 0xFF000000 | barray[1] << 16 & 0xFF0000 | barray[2] << 8 & 0xFF00 | barray[3] & 0xFF;
        return ((double) bits) / (1 << 16);
    }

    /**
     * Consumes four bytes and maps a negative int into 0 to 2^32-1. For example, -1 becomes
     * 4294967295.
     */
    public static long readUInt32(ByteBuffer input) {
        long l = input.getInt();
        if (l < 0) {
            l += 4294967296L;
        }
        return l;
    }

    public static final int[] colorAttrs = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, com.applovin.sdk.R.attr.alpha, com.risingcabbage.hd.camera.R.attr.lStar};
    public static final int[] fontProviderAttrs = {com.applovin.sdk.R.attr.fontProviderAuthority, com.applovin.sdk.R.attr.fontProviderCerts, com.applovin.sdk.R.attr.fontProviderFetchStrategy, com.applovin.sdk.R.attr.fontProviderFetchTimeout, com.applovin.sdk.R.attr.fontProviderPackage, com.applovin.sdk.R.attr.fontProviderQuery, com.applovin.mediation.R.attr.fontProviderSystemFontFamily};
    public static final int[] fontAttrs = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, com.applovin.sdk.R.attr.font, com.applovin.sdk.R.attr.fontStyle, com.applovin.sdk.R.attr.fontVariationSettings, com.applovin.sdk.R.attr.fontWeight, com.applovin.sdk.R.attr.ttcIndex};
    public static final int[] gradientAttrs = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] colorStopAttrs = {android.R.attr.color, android.R.attr.offset};
    public static final ByteAndBundleUtils defaultInstance = new ByteAndBundleUtils();
    public static final ByteAndBundleUtils secondaryInstance = new ByteAndBundleUtils();
    public static Constructor constructorRef;
    public static final ia0 sharedLock = new ia0(3);
    public static Method methodRef;
    public static Method secondMethodRef;

    public static final fl1 sharedPool=new fl1();
    public static final e0_2 sharedParser = new e0_2();
    public static final g_2 removedTask=new g_2("REMOVED_TASK",4);
    public static final g_2 closedEmpty=new g_2("CLOSED_EMPTY",4);
    public static final ByteAndBundleUtils sharedHelper = new ByteAndBundleUtils();
    @Override
    public void c(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    /**
     * True only when every bit of source is set in the event's source. A combined mask therefore
     * needs all of its bits.
     */
    public static boolean hasSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    @Override
    public void E() {

    }

    @Override
    public void a_6(Object object) {
        // Any argument that is not a dn0 throws ClassCastException.
        dn0 view=(dn0)object;
        view.E0();
    }
}
