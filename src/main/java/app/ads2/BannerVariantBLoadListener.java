/*
 * Group 1 counterpart of the group 0 listener. BannerActivity passes it to loadAd inside a
 * BannerLoadContext, and each accept call logs a tag success event, one duration bucket and a load
 * success event, all with the b prefix.
 */
package app.ads2;

import android.text.TextUtils;

import app.analytics.Analytics;

import util.TimeConsumer;

public final class BannerVariantBLoadListener implements TimeConsumer {
    public final BannerActivity activity;

    public BannerVariantBLoadListener(BannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object timeOnAdImpression) {
        // Needs a non-null Long; anything else throws from the cast or from unboxing.
        final Long timeMillis = (Long) timeOnAdImpression;
        int initialState = BannerActivity.INITIAL_STATE;
        final BannerActivity mActivity = activity;
        if (!TextUtils.isEmpty(mActivity.getBannerTag())) {
            Analytics.logEvent("banner广告_b_" + mActivity.getBannerTag() + "_成功展示", "1.9");
        }
        // 999 falls in 0_5_1, while 1000 moves up to 1_2.
        if (timeMillis < 500) {
            Analytics.logEvent("banner广告_b_请求耗时_0_0_5", "1.9");
        } else if (timeMillis < 1000) {
            Analytics.logEvent("banner广告_b_请求耗时_0_5_1", "1.9");
        } else if (timeMillis < 2000) {
            Analytics.logEvent("banner广告_b_请求耗时_1_2", "1.9");
        } else if (timeMillis < 3000) {
            Analytics.logEvent("banner广告_b_请求耗时_2_3", "1.9");
        } else {
            Analytics.logEvent("banner广告_b_请求耗时_3以上", "1.9");
        }
        Analytics.logEvent("banner广告_b_成功加载", "1.9");
    }

}
