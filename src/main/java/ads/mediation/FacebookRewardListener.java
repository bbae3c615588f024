package ads.mediation;

import E2.a_2;

import com.google.ads.mediation.facebook.FacebookReward;

/**
 * The listener interface to receive callbacks for rewarded ad events.
 */
public interface FacebookRewardListener extends AdEventListener {

    /**
     * Called when video playback starts.
     */
    void onVideoStarted();

    /**
     * Called when the ad fails to show.
     */
    void onAdFailedToShow(a_2 error);

    /**
     * Called when video playback completes.
     */
    void onVideoCompleted();

    /**
     * Called when user earned the reward.
     */
    void onUserEarnedReward(FacebookReward reward);
}
