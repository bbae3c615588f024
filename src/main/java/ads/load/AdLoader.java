/*
 * Entry point that validates its arguments and then starts an ad load either inline or through
 * AdLoadTask on an executor; subclasses expose the response info and accept an activity.
 */
package ads.load;

import app.ads.response.AdSettings;
import app.tasks.AdRequestInfo;
import app.tasks.AdResponseInfo;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.B9;
import com.google.android.gms.internal.ads.Jh;
import com.google.android.gms.internal.ads.Mi;
import com.google.android.gms.internal.ads.Qv;
import com.google.android.gms.internal.ads.ia;

import common.Checks;

public abstract class AdLoader {
    public static void load(Context context, String str, AdRequestInfo adRequestInfo, Qv qv) {
        Checks.checkNotNull(context, "Context cannot be null.");
        Checks.checkNotNull(str, "AdUnitId cannot be null.");
        // The checks and B9.a run on the caller's thread before any dispatch, so the main-thread
        // rule holds on both paths.
        Checks.checkMainThread("#008 Must be called on the main UI thread.");
        B9.a(context);
        // Both flags on: load on the background executor instead of the calling thread
        if (((Boolean) ia.k.d()).booleanValue() && ((Boolean) AdSettings.instance.flags.get(B9.q9)).booleanValue()) {
            Mi.b.execute(new AdLoadTask(context, str, adRequestInfo, qv));
        } else {
            new Jh(context, str).d(adRequestInfo.internalRequest, qv);
        }
    }

    public abstract AdResponseInfo getRequestInfo();

    public abstract void attachActivity(Activity activity);
}
