package app.ads2;

import android.widget.RelativeLayout;

/**
 * Group B banner state. releaseAds removes adView from layout and then drops the container.
 */
public final class AdContainer {
    public RelativeLayout layout;
    public E2.g_2 adView;
}
