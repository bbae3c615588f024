package app.ads;

import android.content.Context;
import android.view.View;

/**
 * Ads start-up state: startup sets the context and listener before Mobile Ads is initialized,
 * and initialized once mediation init has run. Also shows the pop-up ads.
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();
    public Context context;
    public Object listener;
    public boolean initialized;

    /**
     * Shows a loaded pop-up ad over view's screen; callback hears when it closes. False when no
     * pop-up ad is loaded, which is always so here (the ad SDK is not served and loads none), so
     * callers go on as after a failed show.
     */
    public final boolean showAd(View view, Object callback) {
        return false;
    }
}
