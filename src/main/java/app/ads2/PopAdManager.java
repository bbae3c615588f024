/*
 * Decides whether to show a pop-up ad by counting calls per calendar day in MMKV and showing one
 * only on the 4th, 8th and 14th call of a day. Every path that shows nothing reports Boolean.FALSE
 * to the callback. A show hands the callback to AdManager.showAd wrapped in
 * PanoramaScrollCallback.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.HashSet;

import app.ads.AdManager;
import app.ads.TimeUtils;
import app.billing.AppState;
import app.clicks.PanoramaScrollCallback;
import com.prilaren.zendavo.App;
import app.prefs.PreferenceStore;

import camera.gesture.ResultCallback;

public final class PopAdManager {
    /**
     * Raw set of Integer; contains(popTimes) boxes the int, so the lookup matches.
     */
    public static final HashSet POP_TIMES_SET = new HashSet(Arrays.asList(4, 8, 14));
    public static final PreferenceStore prefs = AppState.AppStateHolder.INSTANCE.prefs;

    public static void showPopAdIfNeeded(View view, ResultCallback callback) {
        if (FirebaseEventLogger.isAdRemoved()) {
            callback.onResult(Boolean.FALSE);
            return;
        }
        HashSet popTimesSet = POP_TIMES_SET;
        // A null view reports FALSE without touching any counter.
        if (view != null) {
            PreferenceStore store = prefs;
            // The old check time is read before it is overwritten, so sameDay compares with the
            // previous call. A new day restarts the counter at 1 and clears the daily show total.
            long lastCheckTime = store.mmkv.getLong("lastCheckPopTime", 0L);
            long timestamp = System.currentTimeMillis();
            boolean sameDay = TimeUtils.isSameDay(lastCheckTime, timestamp);
            MMKV mmkv = store.mmkv;
            mmkv.putLong("lastCheckPopTime", timestamp);
            int popTimes = 1;
            if (sameDay) {
                popTimes = 1 + mmkv.getInt("POP_TIMES_KEY", 0);
            } else {
                mmkv.putInt("TOTAL_POP_TIMES_PER_DAY", 0);
            }
            int popTimesToday = mmkv.getInt("TOTAL_POP_TIMES_PER_DAY", 0);
            mmkv.putInt("POP_TIMES_KEY", popTimes);
            // Example: the third call of a day stores 3 and reports FALSE; the fourth stores 4 and
            // goes to showPopAd.
            if (popTimesToday < Integer.MAX_VALUE && popTimesSet.contains(popTimes)) {
                showPopAd(view, callback, popTimesToday);
                return;
            }
            callback.onResult(Boolean.FALSE);
            return;
        }
        callback.onResult(Boolean.FALSE);
    }

    public static void showPopAd(View view, ResultCallback callBack, int totalTimes) {
        long timestamp = System.currentTimeMillis();
        PreferenceStore store = prefs;
        boolean isSameDay = TimeUtils.isSameDay(timestamp, store.mmkv.getLong("popAdTime", 0L));
        MMKV mmkv = store.mmkv;
        // The first show on a new day only moves popAdTime; later shows on the same day add one to
        // oneDayPopAdTime.
        if (!isSameDay) {
            mmkv.putLong("popAdTime", timestamp);
        } else {
            mmkv.putInt("oneDayPopAdTime", mmkv.getInt("oneDayPopAdTime", 0) + 1);
        }
        Context context = App.appContext;
        boolean shown = AdManager.instance.showAd(view, new PanoramaScrollCallback(callBack));
        // The daily total counts successful shows and is built from the value read before the
        // show.
        if (shown) {
            mmkv.putInt("TOTAL_POP_TIMES_PER_DAY", totalTimes + 1);
        } else {
            callBack.onResult(Boolean.FALSE);
        }
    }
}
