package ads.mediation;

/**
 * The listener interface to receive callbacks for interstitial ad events.
 */
public interface InterstitialListener extends AdEventListener {

    /**
     * Called when ad is shown.
     */
    void onAdShown();
}
