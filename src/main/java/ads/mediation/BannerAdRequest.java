package ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Banner ad request class representing all the parameters needed by the SDK adapter to initialize the
 * network SDK.
 */
public final class BannerAdRequest extends AdConfig {

    /**
     * Adds nothing to AdConfig; only its type distinguishes banner requests.
     */
    public BannerAdRequest(Context context, String adUnitId, Bundle extras, int format,
            String placementId) {
        super(context, adUnitId, extras, format, placementId);
    }
}
