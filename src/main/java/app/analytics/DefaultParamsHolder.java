package app.analytics;

import params.ParamsBundle;

public final class DefaultParamsHolder {
    /**
     * Shared instance built with all three arguments null.
     */
    public static final ParamsBundle defaultParams = new ParamsBundle(null, null, null);
}
