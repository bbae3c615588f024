/*
 * Declares the abstract app-open ad, with a callback getter and show, plus a static loadAd that
 * checks its arguments and then starts an A7_2 load. The load runs either through an AdLoadTask on
 * Mi.b or directly on the calling thread. AdLoaderProvider is only a typed Provider subclass for
 * supplying loaders.
 */
package app.ads3;

import app.ads.response.ResponseConfig;

import app.tasks.AdCallback;
import app.tasks.AdRequestInfo;
import app.tasks.Provider;

import android.app.Activity;
import android.content.Context;

import checks.Checks;

import com.google.android.gms.internal.ads.A7_2;
import com.google.android.gms.internal.ads.B9;
import com.google.android.gms.internal.ads.Lv;
import com.google.android.gms.internal.ads.Mi;
import com.google.android.gms.internal.ads.ia;

public abstract class AppOpenAdLoader {

    public abstract static class AdLoaderProvider extends Provider<AppOpenAdLoader> {
    }

    public abstract AdCallback getAdCallback();

    public abstract void show(Activity activity);

    @Deprecated
    public static void loadAd(Context context, String str, AdRequestInfo adRequestInfo, Lv loadCallback) {
        // The context, the ad unit id and the main thread are checked in that order, before any
        // other work is done.
        Checks.checkNotNull(context, "Context cannot be null.");
        Checks.checkNotNull(str, "adUnitId cannot be null.");
        Checks.checkMainThread("#008 Must be called on the main UI thread.");
        B9.a(context);
        // When both flags are on, the load runs on a background executor.
        if (((Boolean) ia.d.d()).booleanValue() && ((Boolean) ResponseConfig.instance.flags.get(B9.q9)).booleanValue()) {
            Mi.b.execute(new AdLoadTask(context, str, adRequestInfo, loadCallback));
        } else {
            // On this path an IllegalStateException is not caught and reaches the caller, whereas
            // AdLoadTask catches it.
            new A7_2(context, str, adRequestInfo.requestData, loadCallback).a();
        }
    }
}
