package ads.mediation;

import E2.a_2;

/**
 * The ad loader used by adapters to report when an ad is fetched successfully, and to return a
 * callback to notify when an ad is shown.
 */
public interface MediationAdLoader<MediationAdT, MediationAdCallbackT> {

    /**
     * Called when the adapter successfully loads the ad.
     *
     * @return an ad event listener to execute callbacks when events occur in the mediation ad.
     */
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    /**
     * Called by the adapter when an ad request fails for any reason.
     */
    void onFailure(a_2 error);
}
