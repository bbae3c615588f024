/*
 * Holds the settings an ad request needs: context, ad unit id, extras bundle, format code and
 * placement id. All of them are final fields set once in the constructor, and the banner,
 * interstitial, native, rewarded and mediation request classes extend it.
 */
package ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Configuration class to use with ad networks.
 */
public class AdConfig {

    public final String adUnitId;
    public final Bundle extras;
    public final Context context;
    public final int format;
    public final String placementId;

    public AdConfig(Context context, String adUnitId, Bundle extras, int format, String placementId) {
        this.adUnitId = adUnitId;
        this.extras = extras;
        this.context = context;
        this.format = format;
        this.placementId = placementId;
    }
}
