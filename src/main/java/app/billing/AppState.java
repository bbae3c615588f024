/*
 * Keeps per-install flags in the "app_state" preference store, shared through
 * AppStateHolder.INSTANCE. Several values use -1 as "not yet set" and are written only once, so
 * the first value sticks. The ad banner group is drawn at random, while callers set the rate-us
 * and billing types; the first write of the banner group or the rate-us type also logs analytics
 * events tagged with a version.
 */
package app.billing;

import app.config.SharedConfig;
import app.analytics.Analytics;
import app.prefs.PreferenceStore;

public final class AppState {
    public final PreferenceStore prefs;

    public static final class AppStateHolder {
        public static final AppState INSTANCE = new AppState();
    }

    public final boolean isFirstTime(String key) {
        PreferenceStore rPrefs = this.prefs;
        // A missing key reads as true and is then stored as false, so only the first call for each
        // key returns true.
        boolean retu = rPrefs.storage.getBoolean(key, true);
        if (retu) {
            rPrefs.putBoolean(key, false);
        }
        return retu;
    }

    public AppState() {
        this.prefs = SharedConfig.getInstance().getStore("app_state");
    }

    public final int getAdBannerGroup() {
        PreferenceStore rPrefs = this.prefs;
        int retu = rPrefs.storage.getInt("KEY_AD_BANNER_TEST_190", -1);
        if (retu == -1) {
            // This is an even split: a random value up to 0.5 gives group 0, and anything above it
            // gives group 1.
            retu = Math.random() <= 0.5d ? 0 : 1;
            rPrefs.storage.putInt("KEY_AD_BANNER_TEST_190", retu);
            if (retu == 0) {
                Analytics.logEvent("广告实验_a组用户数", "1.9");
            } else {
                Analytics.logEvent("广告实验_b组用户数", "1.9");
            }
        }
        return retu;
    }

    public final int getBillingUserType() {
        PreferenceStore rPrefs = this.prefs;
        int type = rPrefs.storage.getInt("KEY_BILLING_USER_TYPE", -1);
        if (type != -1) {
            return type;
        }
        // Falls back to the second key only while the first is unset, and returns -1 when neither
        // key holds a value.
        return rPrefs.storage.getInt("KEY_BILLING_USER_TYPE_190", -1);
    }

    public final int getMovieFilterRateUs() {
        return this.prefs.storage.getInt("movieFilterRateUs", -1);
    }

    public final void setBillingUserType190(int type) {
        // Both keys are checked through getBillingUserType, so a value under either one blocks the
        // write.
        if (getBillingUserType() == -1) {
            this.prefs.storage.putInt("KEY_BILLING_USER_TYPE_190", type);
        }
    }

    public final void setRateUsType(int i) {
        if (getMovieFilterRateUs() == -1) {
            PreferenceStore rPrefs = this.prefs;
            rPrefs.storage.putInt("movieFilterRateUs", i);
            if (i == 0) {
                Analytics.logEvent("激励评星测试_非激励用户", "1.3.3");
                Analytics.logEvent("激励测试_广告组", "1.7");
                return;
            }
            Analytics.logEvent("激励评星测试_激励用户", "1.3.3");
            Analytics.logEvent("激励测试_评星组", "1.7");
        }
    }
}
