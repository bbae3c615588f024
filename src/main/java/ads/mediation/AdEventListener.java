package ads.mediation;

/**
 * Parent of the banner, interstitial, video and rewarded listener interfaces in this package.
 */
public interface AdEventListener {

    /**
     * Called when an ad is opened.
     */
    void onAdOpened();

    /**
     * Called when an ad is closed.
     */
    void onAdClosed();

    /**
     * Called when an ad leaves the application.
     */
    void onAdLeftApplication();

    /**
     * Called when the ad is clicked.
     */
    void onAdClicked();
}
