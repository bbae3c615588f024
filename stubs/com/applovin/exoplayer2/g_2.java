// Stand-in for ExoPlayer's Bundleable (R8-renamed inside AppLovin's shaded copy, which is not
// served here): the marker type and its creator interface.
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface g_2 {
    interface a_2<T extends g_2> {
        T fromBundle(Bundle bundle);
    }
}
