// Stand-in for an R8 outline helper that sits in AppLovin's shaded ExoPlayer package (not served
// here): the app's adapters call it to inflate a row layout from the parent's context.
package com.applovin.exoplayer2.l;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class b0_2 {
    public static View a(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
