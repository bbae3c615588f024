package app.screen;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Pe;
import com.google.android.gms.internal.ads.Q9;
import com.google.android.gms.internal.ads.Ti;
import com.google.android.gms.internal.ads.UF;
import com.google.android.gms.internal.ads.Vq;
import com.google.android.gms.internal.ads.af;
import com.google.android.gms.internal.ads.jJ;
import com.google.android.gms.internal.ads.qA;
import com.google.android.gms.internal.ads.tf;
import com.google.android.gms.internal.ads.we;

import ads.mediation.MediationAd;
import ads.mediation.MediationAdLoader;
import app.completion.CompletionListener;
import app.completion.CompletionSource;
import app.completion.EncodeResult;
import app.event.AppEventHandler;
import app.tasks.LoadError;

public final class AdLoadCallback implements MediationAdLoader, Vq, UF, CompletionListener {
    public Object holder;
    public Object listener;

    public AdLoadCallback(Object holder, Object listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * This constructor leaves both fields null, so holder and listener must be set before any
     * callback runs.
     */
    public AdLoadCallback() {
    }

    @Override
    public void a() {
        ((qA)this.holder).a.a1((Q9)this.listener);
    }

    @Override
    public Object onLoaded(final Object o) {
        final MediationAd ad = (MediationAd)o;
        tf result = null;
        af adapter = (af)this.holder;
        // A null ad is reported to the adapter as a failure and yields null. A non-null ad yields
        // a tf even if Q1 throws RemoteException, which is only logged.
        if (ad == null) {
            Ti.g("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
        }
        else {
            try {
                adapter.Q1(new Pe(ad));
            }
            catch (RemoteException cause) {
                Ti.e("", (Throwable)cause);
            }
            result = new tf((we)this.listener);
            return result;
        }
        try {
            adapter.o("Adapter returned null.");
            return result;
        }
        catch (RemoteException cause2) {
            Ti.e("", (Throwable)cause2);
            return result;
        }
    }

    @Override
    public void onLoadFailed(final LoadError error) {
        final af adapter = (af)this.holder;
        try {
            adapter.r(error.toInternalError());
        }
        catch (RemoteException cause) {
            Ti.e("", (Throwable)cause);
        }
    }

    @Override
    public void onFinished(final EncodeResult encodeResult) {
        final jJ owner = (jJ)this.holder;
        final CompletionSource source = (CompletionSource)this.listener;
        // e is changed here only while holding owner.f, so other code touching e must lock the
        // same object.
        synchronized (owner.f) {
            owner.e.remove(source);
        }
    }

    @Override
    public void h(final Object o) {
        ((AppEventHandler)o).onAppEvent((String)this.holder, (String)this.listener);
    }
}
