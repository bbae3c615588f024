/*
 * Runs when an ad load completes: it looks up the pending request entry for the ad id and passes
 * the loaded data and that entry's callbacks to the cache's show attempt. It then removes the id
 * from both cache maps and clears the entry's callbacks. If the show attempt returns true, it
 * starts a fresh load for the same cache key.
 */
package adcache;

import adentry.AdEntry;

import task.ValueTask;

public final class LoadCompleteRunnable implements Runnable {
    public final AdLoadListener listener;
    public final String adId;
    public final ValueTask adData;
    public final String cacheKey;

    @Override
    public final void run() {
        AdLoadListener loadListener = this.listener;
        String id = this.adId;
        ValueTask data = this.adData;
        String key = this.cacheKey;
        AdEntry adEntry = (AdEntry) loadListener.adCache.adRequests.get(id);
        if (adEntry == null) {
            // A missing entry is replaced by an empty one, so the later steps still have an entry
            // to read and clear.
            adEntry = new AdEntry();
        }

        AdCache.ShowCallback<?> showCallback = adEntry.showCallback;
        AdCache adCache = loadListener.adCache;
        boolean shown = adCache.tryShowAd(adCache.pendingLoads, data, adEntry.loadCallback, showCallback);
        loadListener.adCache.adRequests.remove(id);
        loadListener.adCache.loaderMap.remove(id);
        adEntry.loadCallback = null;
        adEntry.showCallback = null;
        if (shown) {
            loadListener.adCache.loadAd(key, null, null, true);
        }

    }

    public LoadCompleteRunnable(AdLoadListener listener, String adId, ValueTask adData, String cacheKey) {
        this.listener = listener;
        this.adId = adId;
        this.adData = adData;
        this.cacheKey = cacheKey;
    }

}
