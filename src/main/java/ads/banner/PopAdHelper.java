/*
 * Decides on each check whether a pop ad is shown, keeping its counters in the billing preference
 * store. checkAndShowPop counts checks within the same day and calls showPopAd only on the 4th,
 * 8th and 14th check of that day. Premium users and a null container get false at once. showPopAd
 * keeps its own per-day counter, hands the display to AdManager, and raises the daily shown total
 * only when AdManager accepts. The callback gets false on every refusal; true arrives only through
 * the listener passed to AdManager.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;

import account.DistanceUtils;
import adcore.AdManager;
import app.analytics.AppStoreUtils;
import app.analytics.MiscUtils;
import app.billing.BillingPrefs;

import app.prefs.PreferenceStore;

import camera.gesture.ResultCallback;

public final class PopAdHelper {
    public static final PreferenceStore preferences = BillingPrefs.Holder.INSTANCE.prefs;
    /**
     * The daily check counts that may trigger a pop ad. The int passed to contains is boxed to an
     * Integer, so it matches these entries.
     */
    public static final HashSet popTimesSet = new HashSet<>(Arrays.asList(4, 8, 14));

    public static void checkAndShowPop(View adContainer, Activity activity, ResultCallback<Boolean> callback) {
        if (DistanceUtils.isPremium()) {
            callback.onResult(false);
            return;
        }
        if (adContainer == null) {
            callback.onResult(false);
            return;
        }
        long lastTime = preferences.getLong("lastCheckPopTime", 0L);
        long thisTime = System.currentTimeMillis();
        boolean side = MiscUtils.isSameDay(lastTime, thisTime);
        // The current time is saved right after comparing, so the next call compares against this
        // check.
        preferences.putLong("lastCheckPopTime", thisTime);
        int popTime;
        // On a different day from the last check, the daily shown total is reset and the check
        // count restarts at 1.
        if (side) {
            popTime = preferences.getInt("POP_TIMES_KEY", 0) + 1;
        } else {
            preferences.putInt("TOTAL_POP_TIMES_PER_DAY", 0);
            popTime = 1;
        }
        int oneDayTime = preferences.getInt("TOTAL_POP_TIMES_PER_DAY", 0);
        preferences.putInt("POP_TIMES_KEY", popTime);
        // Any count below Integer.MAX_VALUE passes the first test, so set membership decides the
        // result. For example, the 4th check of a day passes and the 5th does not.
        boolean canShow = oneDayTime < Integer.MAX_VALUE && popTimesSet.contains(popTime);
        if (canShow) {
            showPopAd(adContainer, callback, oneDayTime);
        } else {
            callback.onResult(false);
        }
    }

    public static void showPopAd(View adContainer, ResultCallback callback, int oneDayTime) {
        long popAdTime = System.currentTimeMillis();
        boolean isSameDay = MiscUtils.isSameDay(popAdTime, preferences.getLong("popAdTime", 0L));
        // The first call on a new day only stores the time; oneDayPopAdTime grows only on later
        // calls on the same day.
        if (!isSameDay) {
            preferences.putLong("popAdTime", popAdTime);
        } else {
            int oneDayPopAdTime = preferences.getInt("oneDayPopAdTime", 0);
            preferences.putInt("oneDayPopAdTime", oneDayPopAdTime + 1);
        }
        Context appContext = AppStoreUtils.appContext;
        // The shown total becomes oneDayTime + 1 only when AdManager accepts the show.
        if (AdManager.instance.showPopAd(adContainer, n -> callback.onResult(Boolean.TRUE))) { // 展示成功加广告展示一次
            preferences.putInt("TOTAL_POP_TIMES_PER_DAY", oneDayTime + 1);
        } else {
            callback.onResult(false);
        }
    }
}
