// Stand-in for ExoPlayer's Util (R8-renamed inside AppLovin's shaded copy, which is not served
// here): called members only.
package com.applovin.exoplayer2.l;

public final class ai_2 {
    // castNonNull: hands the value on unchecked.
    public static <T> T a(T value) {
        return value;
    }
}
