/*
 * Mirrors a load's outcome into the shared InterstitialAdManager.instance: onAdLoaded stores the
 * loaded object in loadedAd, and onAdFailedToLoad clears it.
 */
package ad;

import g6.l_2;

import p6.a_2;
import p6.b_2;

public final class AdLoadCallback extends b_2 {

    public final InterstitialAdManager adManager = InterstitialAdManager.instance;

    @Override
    public final void onAdFailedToLoad(l_2 loadAdError) {
        adManager.loadedAd = null;
    }

    @Override
    public final void onAdLoaded(Object o) {
        adManager.loadedAd = (a_2) o;
    }

}
