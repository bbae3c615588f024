/*
 * Immutable bundle that BannerActivity.onResume builds for a group 1 request and passes to
 * app.events.AdManager.loadAd: the target container, the activity, the load listener and the
 * request start time.
 */
package app.ads2;

public final class BannerLoadContext {
    public final AdContainer container;
    public final BannerActivity activity;
    public final BannerVariantBLoadListener listener;
    public final long startTimeMillis;

    public BannerLoadContext(AdContainer container, BannerActivity activity, BannerVariantBLoadListener listener,
                             long startTimeMillis) {
        this.container = container;
        this.activity = activity;
        this.listener = listener;
        this.startTimeMillis = startTimeMillis;
    }
}
