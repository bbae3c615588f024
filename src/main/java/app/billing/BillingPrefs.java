/*
 * Keeps billing and experiment choices in the app's default preference store and reads them back.
 * Flags that are consumed once, an ad banner group chosen at random, a billing user type and a
 * rate-us action are each written the first time and then only read. Analytics events record which
 * group a user joined. Holder.INSTANCE is the shared instance that other classes use.
 */
package app.billing;

import app.prefs.PreferenceStore;
import app.config.SharedConfig;
import app.analytics.Analytics;

public final class BillingPrefs {
    public final PreferenceStore prefs;

    public BillingPrefs() {
        PreferenceStore prefStore = SharedConfig.getInstance().getDefaultStore();
        this.prefs = prefStore;
    }

    /**
     * A key that was never written reads as true. The call then stores false, so only the first
     * call for a key returns true and every later call returns false.
     */
    public final boolean consumeFlag(String key) {
        PreferenceStore prefs = this.prefs;
        boolean value = prefs.getBoolean(key, true);
        if (value) {
            prefs.putBoolean(key, false);
        }
        return value;
    }

    public final boolean getFlag(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public final void setFlag(String key, boolean value) {
        this.prefs.putBoolean(key, value);
    }

    /**
     * -1 means no group is stored yet. On the first call Math.random() <= 0.5 picks group 0, and
     * otherwise group 1, so each group gets about half of users. The group is saved and its
     * analytics event is sent once. Later calls return the stored value.
     */
    public final int getAdBannerGroup() {
        PreferenceStore prefs = this.prefs;
        int value = prefs.getInt("KEY_AD_BANNER_TEST_190", -1);
        if (value != -1) {
            return value;
        }
        int group = Math.random() <= 0.5d ? 0 : 1;
        prefs.putInt("KEY_AD_BANNER_TEST_190", group);

        if (group == 0) {
            Analytics.sendEvent("广告实验_a组用户数", "1.9");
        } else {
            Analytics.sendEvent("广告实验_b组用户数", "1.9");
        }
        return group;
    }

    /**
     * The older key takes priority. If it holds, say, 3, that value is returned even when the
     * newer key holds another one. The result is -1 only when neither key was written.
     */
    public final int getBillingUserType() {
        PreferenceStore prefs = this.prefs;
        int userType = prefs.getInt("KEY_BILLING_USER_TYPE", -1);
        if (userType != -1) {
            return userType;
        }
        userType = prefs.getInt("KEY_BILLING_USER_TYPE_190", -1);
        return userType;
    }

    /**
     * Writes only when neither key holds a value, so the first assignment is permanent.
     */
    public final void setBillingUserType(int userType) {
        if (getBillingUserType() == -1) {
            this.prefs.putInt("KEY_BILLING_USER_TYPE_190", userType);
        }
    }

    public final int getMovieFilterRateUs() {
        return this.prefs.getInt("movieFilterRateUs", -1);
    }

    /**
     * -1 means unset, so only the first action is stored and reported. Later calls leave it
     * unchanged and send no events.
     */
    public final void setMovieFilterRateUs(int action) {
        if (getMovieFilterRateUs() == -1) {
            prefs.putInt("movieFilterRateUs", action);
            if (action == 0) {
                Analytics.sendEvent("激励评星测试_非激励用户", "1.3.3");
                Analytics.sendEvent("激励测试_广告组", "1.7");
            } else {
                Analytics.sendEvent("激励评星测试_激励用户", "1.3.3");
                Analytics.sendEvent("激励测试_评星组", "1.7");
            }
        }
    }

    public final void setHasRated() {
        this.prefs.putBoolean("KEY_HAS_RATE", true);
    }

    public final void setHasShownMovieFilterRateUs(String oldVersion) {
        this.prefs.putBoolean("hasShowMovieFilterRateUs_" + oldVersion, true);
    }

    public final int getResearchSaveTime() {
        return this.prefs.getInt("KEY_RESEARCH_SAVE_TIME", 0);
    }

    public final int getSaveTime() {
        return this.prefs.getInt("KEY_SAVE_TIME", 0);
    }

    /**
     * Builds the instance on first access to Holder, so the default store must be ready by then.
     */
    public static final class Holder {
        public static final BillingPrefs INSTANCE = new BillingPrefs();
    }
}
