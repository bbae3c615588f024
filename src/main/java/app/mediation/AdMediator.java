package app.mediation;

import android.content.Context;

import app.lifecycle.ConfigHelper;

/**
 * Ad mediation set-up, run by startup after Mobile Ads; configHelper is set before init.
 */
public final class AdMediator {
    public static final AdMediator instance = new AdMediator();
    public ConfigHelper configHelper;
    public Context context;

    public void init(Context context) {
        this.context = context;
    }
}
