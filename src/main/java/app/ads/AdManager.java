package app.ads;

import android.content.Context;

/**
 * Ads start-up state: startup sets the context and listener before Mobile Ads is initialized,
 * and initialized once mediation init has run.
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();
    public Context context;
    public Object listener;
    public boolean initialized;
}
