package ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Interstitial ad request class representing all the parameters needed by the SDK adapter to
 * initialize the network SDK.
 */
public final class InterstitialAdRequest extends AdConfig {

    /**
     * Adds nothing to AdConfig; only its type distinguishes interstitial requests.
     */
    public InterstitialAdRequest(Context context, String adUnitId, Bundle extras, int format,
            String placementId) {
        super(context, adUnitId, extras, format, placementId);
    }
}
