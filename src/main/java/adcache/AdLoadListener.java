/*
 * Holds the cache, ad id and cache key that the runnables in this package read when an ad load
 * finishes or fails.
 */
package adcache;

import app.ads.AdPresenter;

import task.ValueTask;

public final class AdLoadListener implements AdPresenter.AdLoadCallback<ValueTask> {
    public final AdCache adCache;
    public final String adId;
    public final String cacheKey;

    public AdLoadListener(AdCache adCache, String adId, String cacheKey) {
        this.adCache = adCache;
        this.adId = adId;
        this.cacheKey = cacheKey;
    }
}
