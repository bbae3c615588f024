/*
 * Contract for a decoder that reports its output format, decodes the frame at a timestamp into a
 * buffer, and frees its resources.
 */
package app.media2;

import java.nio.ByteBuffer;

import audio.AudioConfig;

public interface FrameDecoder {

    AudioConfig getOutputFrame();
    void decodeInto(ByteBuffer targetFrame, int[] targetEffectiveSampleBytes, long timestampUs);

    /** Releases underlying resources. */
    void release();
}
