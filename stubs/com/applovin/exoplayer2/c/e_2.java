// Stand-in for ExoPlayer's DecoderCounters (R8-renamed inside AppLovin's shaded copy, which is not
// served here): called members only.
package com.applovin.exoplayer2.c;

public class e_2 {
    // ensureUpdated
    public synchronized void a() {
    }
}
