// Stand-in for ExoPlayer's decoder output buffer (R8-renamed inside AppLovin's shaded copy, which
// is not served here): the buffer type and its owner interface.
package com.applovin.exoplayer2.c;

public class i_2 {
    public interface a_2 {
        void releaseOutputBuffer(i_2 buffer);
    }
}
