// Stand-in for ExoPlayer's AnalyticsListener (R8-renamed inside AppLovin's shaded copy, which is
// not served here): the listener type and its event time, as the merged lambda classes cast them.
package com.applovin.exoplayer2.a;

public interface b_2 {
    final class a_2 {
    }
}
