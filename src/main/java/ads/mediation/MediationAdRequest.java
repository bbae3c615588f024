package ads.mediation;

import E2.f_2;

import android.content.Context;
import android.os.Bundle;

/**
 * Mediation ad request class representing all the parameters needed by the adapter to initialize the
 * network SDK.
 */
public final class MediationAdRequest extends AdConfig {

    /**
     * The only AdConfig subclass with an extra field; options is stored as given and null is not
     * rejected.
     */
    public MediationAdRequest(Context context, String adUnitId, Bundle extras, int format,
            f_2 options, String placementId) {
        super(context, adUnitId, extras, format, placementId);
        this.options = options;
    }

    public final f_2 options;

}
