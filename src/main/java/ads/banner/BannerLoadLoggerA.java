/*
 * Sends analytics for a successful a-path banner load. If the activity has a placement name, it
 * logs a per-placement show event. It then logs one latency bucket, chosen from the elapsed
 * milliseconds passed to accept, and finally a load event.
 */
package ads.banner;

import android.text.TextUtils;

import app.analytics.Analytics;

import util.TimeConsumer;

public final class BannerLoadLoggerA implements TimeConsumer {
    public final BannerAdActivity activity;

    public BannerLoadLoggerA(BannerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        BannerAdActivity statActivity = activity;
        // The argument must be a Long. Any other type throws ClassCastException, and null throws
        // NullPointerException when it is unboxed in the comparison.
        Long time = (Long) o;
        if (!TextUtils.isEmpty(statActivity.getPlacementName())) {
            Analytics.logEvent(String.format("banner广告_a_%s_成功展示", statActivity.getPlacementName()), "1.9");
        }
        // Buckets are half-open: 499 ms falls in 0–0.5 s, 500 ms in 0.5–1 s, and 3000 ms or more
        // in the last bucket.
        if (time < 500L) {
            Analytics.logEvent("banner广告_a_请求耗时_0_0_5", "1.9");
        } else if (time < 1000L) {
            Analytics.logEvent("banner广告_a_请求耗时_0_5_1", "1.9");
        } else if (time < 2000L) {
            Analytics.logEvent("banner广告_a_请求耗时_1_2", "1.9");
        } else if (time < 3000L) {
            Analytics.logEvent("banner广告_a_请求耗时_2_3", "1.9");
        } else {
            Analytics.logEvent("banner广告_a_请求耗时_3以上", "1.9");
        }
        Analytics.logEvent("banner广告_a_成功加载", "1.9");
    }
}
