package app.screen;

import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.GA;
import com.google.android.gms.internal.ads.K1_2;
import com.google.android.gms.internal.ads.Tv;
import com.google.android.gms.internal.ads.Zo;
import com.google.android.gms.internal.ads.cM;
import com.google.android.gms.internal.ads.jH;
import com.google.android.gms.internal.ads.nW;
import com.google.android.gms.internal.ads.qW;
import com.google.android.gms.internal.ads.wW;
import com.google.android.gms.internal.ads.yv;
import com.google.android.gms.internal.measurement.D1_2;
import com.prilaren.zendavo.view.textview.AppUITextView;

import app.callback.SparseArrayCallback;

/**
 * The meaning of holder and target depends on which constructor built the instance. Each callback
 * casts them to the types its own constructor stored, so mixing them fails with
 * ClassCastException.
 */
public final class CallbackAdapter implements cM, GA, com.google.android.gms.internal.measurement.C_2 {
    public final Object holder;
    public final Object target;

    public CallbackAdapter(Object holder, Object target) {
        this.holder = holder;
        this.target = target;
    }

    public CallbackAdapter() {
        final jH handle = new jH();
        this.holder = handle;
        this.target = new Zo(10, handle);
    }

    public CallbackAdapter(RelativeLayout otherLayout, AppUITextView loadingView, AppUITextView touchView) {
        this.holder = loadingView;
        this.target = touchView;
    }

    /**
     * The argument order is reversed here: the object goes to target and the name to holder, as
     * e() expects.
     */
    public CallbackAdapter(Tv tv, String finalName) {
        this.target = tv;
        this.holder = finalName;
    }

    @Override
    public D1_2 d(com.google.android.gms.internal.measurement.o_2 value) {
        final D1_2 result = ((D1_2)this.holder).a();
        result.e((String)this.target, value);
        result.d.put((String)this.target, true);
        return result;
    }

    @Override
    public void o(final Throwable t) {
    }

    @Override
    public void e(final Object item) {
        // A is set before the name is passed on, so it is already true when r.b runs.
        final yv state = (yv)item;
        state.A = true;
        ((Tv)this.target).r.b((String)this.holder);
    }

    @Override
    public void b(final Object o, final K1_2 listener) {
        final qW source = (qW)o;
        source.h((nW)this.target, new SparseArrayCallback(listener, ((wW)this.holder).s));
    }
}
