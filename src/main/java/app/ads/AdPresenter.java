/*
 * Base for ad presenters holding a context, the CachedAd model to fill and a completion callback;
 * subclasses supply load().
 */
package app.ads;

import android.content.Context;

import task.CachedAd;

public abstract class AdPresenter<T extends CachedAd> {
    public Context context;
    public T model;
    public AdLoadCallback<T> callback;

    public interface AdLoadCallback<T extends CachedAd> {
    }

    public AdPresenter(Context context) {
        this.context = context;
    }

    public abstract void load();
}
