/*
 * Acts as one adapter object for several ads-library callback interfaces, where the int kind
 * chosen at construction and the untyped target decide what each callback does. Each method casts
 * target to the type it expects, so a method only works on an instance built with a matching
 * target; a mismatch fails with ClassCastException when called. e and o branch on kind 4 and h
 * branches on kinds 3 and 9, while a_7, b, d, n and a_6 ignore kind. The byte-array constructor
 * instead fills target with a 256-byte permuted state.
 */
package app.screen;

import app.ads.component.ComponentBuilder;
import app.ads.internal.AdCallback;
import app.ads.internal.AdServices;
import app.ads.modules.SignalValueModule;
import app.ads.overlay.OverlayLauncher;
import app.ads.response.AdapterData;
import app.ads.response.FlagRegistry;
import app.ads.response.RequestOptions;
import app.ads.signals.SignalValue;
import app.ads5.AdLogger;
import app.ads5.ServiceError;
import app.concurrent.CancellableFuture;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.B9;
import com.google.android.gms.internal.ads.CV;
import com.google.android.gms.internal.ads.Cr;
import com.google.android.gms.internal.ads.Fo;
import com.google.android.gms.internal.ads.Ip;
import com.google.android.gms.internal.ads.Lg;
import com.google.android.gms.internal.ads.MC;
import com.google.android.gms.internal.ads.Md;
import com.google.android.gms.internal.ads.Pr;
import com.google.android.gms.internal.ads.QL;
import com.google.android.gms.internal.ads.Sq;
import com.google.android.gms.internal.ads.Tp;
import com.google.android.gms.internal.ads.Vq;
import com.google.android.gms.internal.ads.Wj;
import com.google.android.gms.internal.ads.Wq;
import com.google.android.gms.internal.ads.aM;
import com.google.android.gms.internal.ads.bF;
import com.google.android.gms.internal.ads.cM;
import com.google.android.gms.internal.ads.dj;
import com.google.android.gms.internal.ads.eF;
import com.google.android.gms.internal.ads.eM;
import com.google.android.gms.internal.ads.eW;
import com.google.android.gms.internal.ads.e_2;
import com.google.android.gms.internal.ads.gj;
import com.google.android.gms.internal.ads.ij;
import com.google.android.gms.internal.ads.im;
import com.google.android.gms.internal.ads.iz;
import com.google.android.gms.internal.ads.k8_2;
import com.google.android.gms.internal.ads.kj;
import com.google.android.gms.internal.ads.mt;
import com.google.android.gms.internal.ads.pW;
import com.google.android.gms.internal.ads.qW;
import com.google.android.gms.internal.ads.r9;
import com.google.android.gms.internal.ads.sF;
import com.google.android.gms.internal.ads.uA;
import com.google.android.gms.internal.ads.uJ;
import com.google.android.gms.internal.ads.xw;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class TaskDispatcher implements ij, Vq, cM, Pr, AdCallback, QL, uA {
    /**
     * kind selects the branch in e, h and o. The constructors set it to 1, 10 or 12, or to a value
     * the caller supplies.
     */
    public final int kind;
    /**
     * Holds whatever the constructor received, or the 256-byte state; within this class only the
     * constructors assign it.
     */
    public Object target;

    private void logFailure(Throwable error) {
    }

    public TaskDispatcher() {
        // Leaves target null, so any method here that dereferences target throws
        // NullPointerException on this instance.
        this.kind = 12;
    }

    @Override
    public CancellableFuture a_7() {
        // Reads two values from the shared registry, B9.l6 as a Boolean and later B9.m6 as a Long;
        // a null value would fail on unboxing.
        FlagRegistry registry = FlagRegistry.instance;
        r9 flag = B9.l6;
        Object flagValue = registry.flags.a(flag);
        String requestId;
        // When the flag is true, the literal "UNKNOWN" is sent instead of the id from target's
        // field a.
        if (((Boolean) flagValue).booleanValue()) {
            requestId = "UNKNOWN";
        } else {
            requestId = ((MC) target).a;
        }

        // target must be an MC here: its field f supplies the component builder, d the root
        // layout, e.d the request value, and c and b the last arguments of the eM calls below.
        ComponentBuilder builder = ((MC) target).f.l();
        LayoutBinding binding = new LayoutBinding();
        binding.rootLayout = ((MC) target).d;
        // The request builder gets the fixed string "adUnitId" in c, target.e.d in a, fresh
        // RequestOptions in b and r set to true before a() produces the value stored in
        // binding.imageFirst.
        eF requestBuilder = new eF();
        requestBuilder.c = "adUnitId";
        requestBuilder.a = ((MC) target).e.d;
        requestBuilder.b = new RequestOptions();
        requestBuilder.r = true;
        binding.imageFirst = requestBuilder.a();
        builder.requestModule = new Ip(binding);
        SignalValue signalValue = new SignalValue(1);
        signalValue.value = requestId;
        builder.valueModule = new SignalValueModule(signalValue);
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        // The built component's future is wrapped, then passed to eM.v with the m6 value read as
        // milliseconds, so a flag value of 5000 means 5000 ms. The result is transformed with mt.c
        // on target.b, and eM.o is given Exception.class and iz.c on that same executor.
        aM future = aM.s(builder.build().b());
        long timeoutMs = ((Long) registry.flags.a(B9.m6));
        aM timedFuture = (aM) eM.v(future, timeoutMs, TimeUnit.MILLISECONDS, ((MC) target).c);
        mt transform = mt.c;
        dj executor = ((MC) target).b;
        return eM.o(eM.t(timedFuture, transform, executor), Exception.class, iz.c, executor);
    }

    @Override
    public void b() {
        ((Cr) target).d().onAdClicked();
    }

    @Override
    public void d() {
        // Calls y on target's e() first, then posts e_2.A to the queue from f() while holding that
        // queue's monitor. The post therefore can't interleave with any other block synchronized
        // on the same queue object.
        Fo source = (Cr) target;
        source.e().y();
        Wq eventQueue = source.f();
        synchronized (eventQueue) {
            eventQueue.x0(e_2.A);
        }

    }

    @Override
    public void e(Object value) {
        // Kind 4 treats value as a bF and passes it to the xw target's c. Every other kind treats
        // value as a ParcelFileDescriptor for an Lg target.
        if (this.kind != 4) {
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor) value;

            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((Lg) target).U(descriptor);
            } catch (RemoteException error) {
                // A RemoteException from the client call is logged and swallowed, so e returns
                // normally either way.
                AdLogger.logException("Service can't call client", error);
            }

        } else {
            bF result = (bF) value;
            ((xw) target).c.X(result);
        }
    }

    @Override
    public void f(View view) {
    }

    @Override
    public void h(Object value) {
        // Kind 3 hands the k8_2 target to an Sq listener, and kind 9 calls f() on an im value.
        // Every other kind, including 10 from the (pW, Wj) constructor, passes the Wj target to a
        // qW receiver.
        switch(this.kind) {
            case 3:
                Sq listener = (Sq) value;
                listener.h0((k8_2) target);
                break;
            case 9:
                im player = (im) value;
                int flag = CV.j0;
                int state = ((eW) target).m;
                player.f();
                break;
            default:
                qW receiver = (qW) value;
                receiver.j((Wj) target);
        }

    }

    @Override
    public void n(boolean flag, Context context, Tp tp) {
        // Any exception while fetching the overlay info from target's o or launching it is caught
        // and dropped without logging, so n returns normally.
        gj overlayFuture = (gj) target;

        try {
            OverlayLauncher launcher = AdServices.instance.overlayLauncher;
            AdOverlayInfoParcel overlayInfo = (AdOverlayInfoParcel) overlayFuture.o.get();
            OverlayLauncher.launch(context, overlayInfo, true);
        } catch (Exception ignored) {
            ;
        }

    }

    @Override
    public void o(Throwable error) {
        // Only kinds other than 4 report the error; with kind 4, o does nothing.
        if (this.kind != 4) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                Lg client = (Lg) target;
                AdapterData errorData = sF.a(error);
                // The error's message is used as the reason unless uJ.a returns true for it, in
                // which case the description from sF.a's result is used. The code from that result
                // is kept either way.
                String reason = uJ.a(error.getMessage()) ? errorData.description : error.getMessage();
                ServiceError serviceError = new ServiceError(reason, errorData.code);
                client.h0(serviceError);
            } catch (RemoteException remoteError) {
                AdLogger.logException("Service can't call client", remoteError);
            }

        }
    }

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TaskDispatcher(pW doctor, Wj callback) {
        this.kind = 10;
        this.target = callback;
    }

    /**
     * Fills target with the bytes 0 to 255 in order, then mixes in the key. An empty initKey makes
     * i % initKey.length throw ArithmeticException.
     */
    public TaskDispatcher(byte[] initKey) {
        this.kind = 1;
        this.target = new byte[256];
        int j = 0;
        int i;
        for(i = 0; i < 256; ++i) {
            ((byte[]) this.target)[i] = (byte) i;
        }

        // Key schedule: permutes the 256-byte state using the given key.
        for(i = 0; i < 256; ++i) {
            byte swap = ((byte[]) this.target)[i];
            // Addition binds before &, so the sum of j, the signed state byte and the signed key
            // byte is reduced to 0..255. For example, j 250, state byte (byte) 200 read as -56,
            // and key byte 10 give 204, the same as 250 + 200 + 10 = 460 minus 256.
            j = j + swap + initKey[i % initKey.length] & 255;
            ((byte[])this.target)[i] = ((byte[])this.target)[j];
            ((byte[])this.target)[j] = swap;
        }

    }

    @Override
    public void a_6() {
        // Rejects the pending reference by calling b, with a new Exception that has no message, on
        // the gj held in target's p.
        AdLogger.logMessage("Rejecting reference for JS Engine.");
        kj engine = (Md) this.target;
        Exception error = new Exception();
        ((gj) engine.p).b(error);
    }
}
