// Stand-in for ExoPlayer's subtitle decoder (R8-renamed inside AppLovin's shaded copy, which is not
// served here): called members only. No decoder runs here, so nothing is released.
package com.applovin.exoplayer2.i;

public class c_2 {
    public static void a(c_2 decoder, k_2 buffer) {
    }
}
