// Stand-in for ExoPlayer's Format (R8-renamed inside AppLovin's shaded copy, which is not served
// here): only passed on.
package com.applovin.exoplayer2;

public class v_2 {
}
