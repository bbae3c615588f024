/*
 * Runs one of two tasks chosen by caseId: case 0 loads an ad request through a view's delegate,
 * and any other value passes cancellation from target on to secondaryPayload. Each case casts both
 * fields, so a caseId paired with other types makes run throw ClassCastException.
 */
package app.tasks;

import com.google.android.gms.internal.ads.N7_2;
import com.google.android.gms.internal.ads.kg;

import concurrent.CancellableFuture;

public final class AdTaskRunnable implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object secondaryPayload;

    public AdTaskRunnable(int caseId, Object target, Object secondaryPayload) {
        this.caseId = caseId;
        this.target = target;
        this.secondaryPayload = secondaryPayload;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                BaseAdView baseAdView = (BaseAdView) this.target;
                AdRequestInfo adRequestInfo = (AdRequestInfo) this.secondaryPayload;
                try {
                    baseAdView.delegate.loadAd(adRequestInfo.adRequest);
                    return;
                } catch (IllegalStateException e) {
                    kg.c(baseAdView.getContext()).a("BaseAdView.loadAd", e);
                    return;
                }
            default:
                if (((N7_2) this.target).isCancelled()) {
                    ((CancellableFuture) this.secondaryPayload).cancel(true);
                    return;
                }
                return;
        }
    }
}
