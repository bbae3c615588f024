/*
 * Contract for a source that yields audio configs and RGBA frames at given times.
 */
package app.export;

import audio.AudioConfig;

import java.nio.ByteBuffer;

public interface FrameSource {
    AudioConfig nextFrame();

    void readFrame(ByteBuffer rgba, int[] size, long targetTimeUs);

    void release();
}
