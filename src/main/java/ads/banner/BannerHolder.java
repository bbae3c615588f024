/*
 * Pairs a banner AdView with its containing layout for the b path.
 */
package ads.banner;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public final class BannerHolder {
    public AdView adView;
    public RelativeLayout container;
}
