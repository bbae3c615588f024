// Stand-in for ExoPlayer's Metadata (R8-renamed inside AppLovin's shaded copy, which is not served
// here): the merged lambda classes only cast to it.
package com.applovin.exoplayer2.g;

public class a_2 {
}
