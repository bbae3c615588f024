/*
 * Sets up a native extractor through nativeSetup and discards the returned value; onFrameGot
 * receives frame bytes and does nothing with them.
 */
package com.prilaren.vavcomposition.videoextractor;

public class VideoExtractor {

    public VideoExtractor() {
        nativeSetup();
    }

    private native long nativeSetup();

    // Frame callback; frames are ignored.
    private void onFrameGot(byte[] data) {
        
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
