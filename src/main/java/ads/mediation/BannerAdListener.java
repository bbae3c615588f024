package ads.mediation;

import E2.a_2;

/**
 * The listener interface to receive callbacks for banner ad events.
 */
public interface BannerAdListener extends AdEventListener {

    /**
     * Called when an ad is done loading.
     */
    void onAdLoaded();

    /**
     * Called when an ad request failed.
     */
    void onAdFailedToLoad(a_2 error);
}
