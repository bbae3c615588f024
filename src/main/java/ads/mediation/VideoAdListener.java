package ads.mediation;

/**
 * The listener interface to receive callbacks for ad video events.
 */
public interface VideoAdListener extends AdEventListener {

    /**
     * Called when video playback starts.
     */
    void onVideoStarted();

    /**
     * Called when video playback completes.
     */
    void onVideoCompleted();
}
