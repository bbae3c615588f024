/*
 * Test audio source that reports AudioMixer's shared format and fills each buffer it is asked for
 * with a tone for timestamps under one second, and with zeros after that.
 */
package com.prilaren.vavcomposition.export;

import app.export.FrameSource;

import audio.AudioConfig;

import android.util.Log;

import com.prilaren.vavcomposition.audio.AudioMixer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class SineAudioInput implements FrameSource {
    public SineAudioInput() {
    }

    @Override
    public final AudioConfig nextFrame() {
        return AudioMixer.format;
    }

    @Override
    public final void readFrame(ByteBuffer byteBuffer, int[] frameInfo, long timeUs) {
        // Writes exactly capacity bytes starting at the buffer's current position, so the position
        // must be 0 and the limit equal to capacity, or put throws BufferOverflowException.
        int capacity = byteBuffer.capacity();
        byte[] data = new byte[capacity];
        // a sine tone for the first second, silence afterwards
        if (timeUs >= TimeUnit.SECONDS.toMicros(1)) {
            Arrays.fill(data, (byte) 0);
            byteBuffer.put(data, 0, capacity);
            return;
        }
        for (int i = 0; i < capacity; i++) {
            // The sample index is used directly as radians. The double is cut to int and then to
            // its low 8 bits: i = 1 gives 0.841 × 256 ≈ 215.4, then 215, stored as -41. Each
            // buffer starts again at i = 0, so every buffer holds the same pattern.
            data[i] = (byte) (Math.sin((double) i) * 256.0d);
        }
        Log.e("TestExportActivity", "audioInput: inputBuffer->" + byteBuffer);
        byteBuffer.put(data, 0, capacity);
    }

    @Override
    public final void release() {
    }
}
