/*
 * Pairs a group 1 banner AdView with the RelativeLayout hosting it.
 */
package app.ads2;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public final class AdContainer {
    public RelativeLayout layout;
    public AdView adView;
}
