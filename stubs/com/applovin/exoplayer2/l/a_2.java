// Stand-in for ExoPlayer's Assertions (R8-renamed inside AppLovin's shaded copy, which is not
// served here): called members only.
package com.applovin.exoplayer2.l;

public final class a_2 {
    // checkNotNull
    public static <T> T b(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
