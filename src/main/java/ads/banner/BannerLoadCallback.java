/*
 * Carries the holder, activity, load logger and request start time into AdCache's show callback.
 * The class body adds only these fields and the constructor.
 */
package ads.banner;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

import adcache.AdCache;

import util.TimeConsumer;

/**
 * 请求b的广告回调
 */
public final class BannerLoadCallback implements AdCache.ShowCallback<AdView> {
    public final long startTime;
    public final BannerHolder holder;
    public final Activity activity;
    public final TimeConsumer callback;

    public BannerLoadCallback(BannerHolder holder, Activity activity, TimeConsumer callback, long startTime) {
        this.holder = holder;
        this.activity = activity;
        this.callback = callback;
        this.startTime = startTime;
    }

}
