// Stand-in for ExoPlayer's ListenerSet (R8-renamed inside AppLovin's shaded copy, which is not
// served here): only its event interface, which the app's merged lambda classes implement.
package com.applovin.exoplayer2.l;

public final class p_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
