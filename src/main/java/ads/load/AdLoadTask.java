/*
 * Performs one ad load when run, usually off the calling thread: it builds a Jh from the stored
 * context and ad unit id, then calls d with the request's internal request and the callback.
 */
package ads.load;

import app.tasks.AdRequestInfo;

import android.content.Context;

import com.google.android.gms.internal.ads.Jh;
import com.google.android.gms.internal.ads.Qv;
import com.google.android.gms.internal.ads.kg;

public final class AdLoadTask implements Runnable {
    public final AdRequestInfo request;
    public final Context context;
    public final String adUnitId;
    public final Qv callback;

    public AdLoadTask(Context context, String adUnitId, AdRequestInfo request, Qv callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        AdRequestInfo request = this.request;
        Qv callback = this.callback;
        try {
            (new Jh(context, adUnitId)).d(request.internalRequest, callback);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here; it goes to kg.c(context).a under a fixed
            // label, while any other exception propagates out of run.
            kg.c(context).a("RewardedInterstitialAd.load", e);
        }

    }
}
