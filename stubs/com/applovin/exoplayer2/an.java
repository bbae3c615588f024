// Stand-in for an ExoPlayer value type and its nested type (R8-renamed inside AppLovin's shaded
// copy, which is not served here) that the merged lambda classes only cast to.
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }
}
