// Stand-in for an R8-merged lambda class in AppLovin's shaded ExoPlayer package (not served here):
// the app only names its shared instance g, the frame-slot factory, in an error message.
package com.applovin.exoplayer2;

public final class t0_2 {
    public static final t0_2 g = new t0_2();
}
