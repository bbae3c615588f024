/*
 * Relays the end of a shown ad to an optional AdShowListener, and when the ad fails to show it
 * also empties the shared manager's loadedAd slot.
 */
package ad;

import g6.k_2;

import adlistener.AdShowListener;

public final class FullScreenAdCallback extends k_2 {
    public final InterstitialAdManager adManager = InterstitialAdManager.instance;
    public final AdShowListener listener;

    public FullScreenAdCallback(AdShowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // listener may be null because the constructor accepts it unchecked; in that case each
        // handler runs only its superclass step and, on failure, the slot reset.
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(g6.a_2 adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // The ad that failed to show leaves the shared slot, so it is not shown again.
        this.adManager.loadedAd = null;
        // A failure to show also reports onAdClosed, the same call a normal dismissal makes, so
        // the listener cannot tell the two apart.
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }
}
