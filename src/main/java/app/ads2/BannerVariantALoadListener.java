/*
 * Logs group 0 banner analytics for each accept call: a tag-specific success event, one
 * request-duration bucket and a general load success event, in that order.
 */
package app.ads2;

import android.text.TextUtils;

import app.analytics.Analytics;

import util.TimeConsumer;

public final class BannerVariantALoadListener implements TimeConsumer {
    public final BannerActivity activity;

    public BannerVariantALoadListener(BannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object timeMillis) {
        // The argument must be a non-null Long, or the cast or the unboxing in the comparisons
        // throws.
        final Long timeOnAdImpression = (Long) timeMillis;
        int initialState = BannerActivity.INITIAL_STATE;
        if (!TextUtils.isEmpty(activity.getBannerTag())) {
            Analytics.logEvent("banner广告_a_" + activity.getBannerTag() + "_成功展示", "1.9");
        }
        // Upper bounds are exclusive: 1500 logs the 1_2 event, and exactly 3000 lands in the last
        // bucket.
        if (timeOnAdImpression < 500) {
            Analytics.logEvent("banner广告_a_请求耗时_0_0_5", "1.9");
        } else if (timeOnAdImpression < 1000) {
            Analytics.logEvent("banner广告_a_请求耗时_0_5_1", "1.9");
        } else if (timeOnAdImpression < 2000) {
            Analytics.logEvent("banner广告_a_请求耗时_1_2", "1.9");
        } else if (timeOnAdImpression < 3000) {
            Analytics.logEvent("banner广告_a_请求耗时_2_3", "1.9");
        } else {
            Analytics.logEvent("banner广告_a_请求耗时_3以上", "1.9");
        }
        Analytics.logEvent("banner广告_a_成功加载", "1.9");
    }

}
