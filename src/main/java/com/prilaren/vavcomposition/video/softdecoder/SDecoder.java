/*
 * Adapts a native decoder to VideoPlayer. The constructor obtains a native handle, and every later
 * call passes it back. Times cross the native boundary as seconds in a double and are converted to
 * and from microseconds here. isPlaying prepares the stored path and blocks on preparedLatch
 * before returning false; start releases the native side; pause reports the current seek time and
 * frame time to the listener.
 */
package com.prilaren.vavcomposition.video.softdecoder;

import android.text.TextUtils;
import android.view.Surface;

import app.task.InputContentCallback;

import java.util.concurrent.CountDownLatch;

import app.compat.VideoPlayer;

public class SDecoder implements VideoPlayer {
    public InputContentCallback listener;
    public long nativeHandle;
    /**
     * With a count of 1, a single countDown releases every waiter blocked in isPlaying.
     */
    public CountDownLatch preparedLatch = new CountDownLatch(1);
    public String path;

    public native long nativeInit();

    private native void nativePrepare(long nativeHandle, String path);

    private native void nativeSeek(long nativeHandle, double sec);

    private native void nativeSetSurface(long nativeHandle, Surface surface);

    private native void nativeRelease(long nativeHandle);

    private native double nativeGetCurrentSeekTime(long nativeHandle);

    private native double nativeGetNextFrameTime(long nativeHandle);

    private native double nativeGetCurFrameTime(long nativeHandle);

    public SDecoder() {
        nativeHandle = nativeInit();
    }

    @Override
    public final long getPosition() {
        // The next frame time is converted from seconds to microseconds and rounded, so 1.5
        // becomes 1,500,000.
        return Math.round(nativeGetNextFrameTime(nativeHandle) * 1000000);
    }

    @Override
    public final boolean isPlaying() {
        // An empty or null path returns false without touching the native side.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        nativePrepare(nativeHandle, path);
        try {
            preparedLatch.await();
        } catch (InterruptedException e) {
            // An interrupt is only printed, and the method still returns false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void start() {
        // The native release runs on the current handle, and a garbage collection is then
        // requested.
        nativeRelease(nativeHandle);
        System.gc();
    }

    @Override
    public final void setSurface(Surface surface) {
        nativeSetSurface(nativeHandle, surface);
    }

    @Override
    public final void setSource(InputContentCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void setPath(String path) {
        this.path = path;
    }

    @Override
    public final void seek(long us, boolean fast) {
        // Microseconds are converted to seconds, so 2,500,000 becomes 2.5; the fast flag is not
        // used.
        nativeSeek(nativeHandle, us * 1d / 1_000_000);
    }

    @Override
    public final void pause() {
        if (listener != null) {
            long seekUs = Math.round(nativeGetCurrentSeekTime(nativeHandle) * 1_000_000d);
            long now = Math.round(nativeGetCurFrameTime(nativeHandle) * 1_000_000d);
            listener.updatePosition(seekUs, now);
        }
    }
}
