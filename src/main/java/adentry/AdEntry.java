package adentry;

import adcache.AdCache;

/**
 * One pending banner request in AdCache: who asked (loadCallback) and where the ad goes
 * (showCallback). The empty form stands for "no request".
 */
public final class AdEntry {
    public AdCache.LoadCallback loadCallback;
    public AdCache.ShowCallback showCallback;

    public AdEntry() {
    }

    public AdEntry(AdCache.LoadCallback loadCallback, AdCache.ShowCallback showCallback) {
        this.loadCallback = loadCallback;
        this.showCallback = showCallback;
    }
}
