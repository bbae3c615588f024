/*
 * Carries one app-open ad load onto another thread: the constructor stores its four inputs, and
 * run builds an A7_2 from the context, the ad unit id, the request's requestData and the callback,
 * then starts it with a().
 */
package app.ads3;

import app.tasks.AdRequestInfo;

import android.content.Context;

import com.google.android.gms.internal.ads.A7_2;
import com.google.android.gms.internal.ads.Lv;
import com.google.android.gms.internal.ads.kg;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final Lv callback;
    public final String adUnitId;
    public final AdRequestInfo request;

    public AdLoadTask(Context context, String adUnitId, AdRequestInfo request, Lv callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        String id = this.adUnitId;
        AdRequestInfo req = this.request;
        Lv cb = this.callback;
        try {
            new A7_2(ctx, id, req.requestData, cb).a();
        } catch (IllegalStateException e) {
            kg.c(ctx).a("AppOpenAd.load", e);
        }
    }
}
