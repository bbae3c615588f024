package app.export;

import app.frame.DecodedFrame;

import java.nio.ByteBuffer;

/**
 * Frames are pulled one at a time, or read for a given time into an RGBA buffer.
 */
interface FrameSource {
    DecodedFrame nextFrame();

    void readFrame(ByteBuffer rgba, int[] size, long targetTimeUs);

    void release();
}
