/*
 * Combines an i4.a_2 handler, which ignores its Bundle and only writes a debug line, with a static
 * check for whether ads are removed.
 */
package app.ads2;

import android.os.Bundle;
import android.util.Log;

import java.util.List;

import app.billing.BillingManager;

import util.DeferredCodec;

public final class FirebaseEventLogger implements i4.a_2 {
    @Override
    public void a(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    // Ads count as removed for three days after REMOVE_AD_TIME, or when removed through billing.
    public static boolean isAdRemoved() {
        long currentTimeMillis = System.currentTimeMillis();
        long removeAdTime = DeferredCodec.appContext.getSharedPreferences("UninstallData", 0).getLong("REMOVE_AD_TIME", 0L);
        // Falls through to the billing flag when no time is stored, when the stored time lies in
        // the future, or when more than 259200000 ms have passed; two days after removal the
        // difference is 172800000, so it returns true.
        if (removeAdTime <= 0 || currentTimeMillis <= removeAdTime || currentTimeMillis - removeAdTime > 259200000L) {
            List<String> skuList = BillingManager.inAppSkus;
            if (!BillingManager.InstanceHolder.INSTANCE.adsRemoved) {
                return false;
            }
        }
        return true;
    }

}
