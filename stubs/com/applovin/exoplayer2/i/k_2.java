// Stand-in for ExoPlayer's subtitle output buffer (R8-renamed inside AppLovin's shaded copy, which
// is not served here): only cast to.
package com.applovin.exoplayer2.i;

public class k_2 extends com.applovin.exoplayer2.c.i_2 {
}
