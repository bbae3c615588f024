/*
 * Mirrors the a logger for the b path: an optional per-placement show event, one latency bucket
 * chosen from the elapsed milliseconds passed to accept, then a load event, all under prefix b.
 */
package ads.banner;

import android.text.TextUtils;

import app.analytics.Analytics;

import util.TimeConsumer;

public final class BannerLoadLoggerB implements TimeConsumer {
    public final BannerAdActivity activity;

    public BannerLoadLoggerB(BannerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        BannerAdActivity origin = activity;
        // A non-Long argument throws ClassCastException, and null fails when it is unboxed below.
        Long time = (Long) o;
        if (!TextUtils.isEmpty(origin.getPlacementName())) {
            Analytics.logEvent(String.format("banner广告_b_%s_成功展示", origin.getPlacementName()), "1.9");
        }
        // Half-open buckets: 999 ms counts as 0.5–1 s, 1000 ms as 1–2 s.
        if (time < 500L) {
            Analytics.logEvent("banner广告_b_请求耗时_0_0_5", "1.9");
        } else if (time < 1000L) {
            Analytics.logEvent("banner广告_b_请求耗时_0_5_1", "1.9");
        } else if (time < 2000L) {
            Analytics.logEvent("banner广告_b_请求耗时_1_2", "1.9");
        } else if (time < 3000L) {
            Analytics.logEvent("banner广告_b_请求耗时_2_3", "1.9");
        } else {
            Analytics.logEvent("banner广告_b_请求耗时_3以上", "1.9");
        }
        Analytics.logEvent("banner广告_b_成功加载", "1.9");
    }
}
