package ads.mediation;

import android.os.Bundle;

/**
 * Holds a bundle of extra parameters.
 */
public final class AdExtrasHolder {

    /**
     * Keeps the given bundle reference; null is not rejected.
     */
    public AdExtrasHolder(Bundle extras) {
        this.extras = extras;
    }

    public final Bundle extras;
}
