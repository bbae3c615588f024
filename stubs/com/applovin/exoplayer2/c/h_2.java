// Stand-in for ExoPlayer's DecoderReuseEvaluation (R8-renamed inside AppLovin's shaded copy, which
// is not served here): only passed on.
package com.applovin.exoplayer2.c;

public class h_2 {
}
