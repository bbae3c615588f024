/*
 * One class serves many callback interfaces, and the kind and target passed to the constructor
 * decide what each call does. Every method casts target to the type its interface needs, and a_8
 * and h also branch on kind. A target of the wrong type for the method called fails with a
 * ClassCastException. onResult hands a crash list to the UI thread. The other methods cover
 * one-time platform setup, a caption entry parser, failure and load callbacks, task status
 * mapping, and assembling a combined result in a_7.
 */
package app.crash.browse;

import L2.r_2;

import app.screen.AdLoadCallback;

import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.AK;
import com.google.android.gms.internal.ads.B9;
import com.google.android.gms.internal.ads.CK;
import com.google.android.gms.internal.ads.EJ;
import com.google.android.gms.internal.ads.FE;
import com.google.android.gms.internal.ads.HC;
import com.google.android.gms.internal.ads.HS;
import com.google.android.gms.internal.ads.I3_2;
import com.google.android.gms.internal.ads.Jz;
import com.google.android.gms.internal.ads.KC;
import com.google.android.gms.internal.ads.Or;
import com.google.android.gms.internal.ads.PG;
import com.google.android.gms.internal.ads.QL;
import com.google.android.gms.internal.ads.Rd;
import com.google.android.gms.internal.ads.Rp;
import com.google.android.gms.internal.ads.S2_2;
import com.google.android.gms.internal.ads.SH;
import com.google.android.gms.internal.ads.U7_2;
import com.google.android.gms.internal.ads.VL;
import com.google.android.gms.internal.ads.Vq;
import com.google.android.gms.internal.ads.WL;
import com.google.android.gms.internal.ads.Wp;
import com.google.android.gms.internal.ads.ZG;
import com.google.android.gms.internal.ads.a2_2;
import com.google.android.gms.internal.ads.a9;
import com.google.android.gms.internal.ads.aH;
import com.google.android.gms.internal.ads.bH;
import com.google.android.gms.internal.ads.eH;
import com.google.android.gms.internal.ads.fj;
import com.google.android.gms.internal.ads.gH;
import com.google.android.gms.internal.ads.gS;
import com.google.android.gms.internal.ads.gj;
import com.google.android.gms.internal.ads.iH;
import com.google.android.gms.internal.ads.jj;
import com.google.android.gms.internal.ads.oH;
import com.google.android.gms.internal.ads.ol;
import com.google.android.gms.internal.ads.pH;
import com.google.android.gms.internal.ads.r9;
import com.google.android.gms.internal.ads.rJ;
import com.google.android.gms.internal.ads.s8_2;
import com.google.android.gms.internal.ads.sF;
import com.google.android.gms.internal.ads.t8_2;
import com.google.android.gms.internal.ads.uv;
import com.google.android.gms.internal.ads.xK;
import com.google.android.gms.internal.ads.y8_2;
import com.google.android.gms.internal.ads.z8_2;
import com.prilaren.crash.acitivity.CrashBrowseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import u3.M0_2;
import u3.m2_2;
import u3.n1_2;

import x3.x_2;

import crash.report.ResultCallback;

public final class TaskCallbackHandler implements ResultCallback, jj, Vq, ol, U7_2, QL, x3.e_2, EJ, x3.a_2, m2_2 {

    /**
     * Picks a branch in a_8, where 7 runs setup and anything else returns target. It also picks
     * one in h, where 3 takes the first path and anything else the second. The other methods
     * ignore it.
     */
    public final int kind;
    /**
     * The object each method works on. Its expected type depends on which method is called, so it
     * is cast at each use.
     */
    public final Object target;

    public TaskCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a_8() {
        Boolean initialized;
        Object obj = target;
        switch (this.kind) {
            // Any kind other than 7 returns target, cast to HS.
            default:
                return (HS) obj;
            // Setup runs only while pg.a is false, and pg.a is set to true before any
            // registration. Later calls therefore return TRUE without redoing it.
            case 7:
                PG pg = a2_2.u;
                if (pg.a) {
                    initialized = Boolean.TRUE;
                } else {
                    Context applicationContext = ((Context) obj).getApplicationContext();
                    // A target Context whose getApplicationContext returns null is rejected before
                    // any flag changes, so a later call can still try again.
                    if (applicationContext == null) {
                        throw new IllegalArgumentException("Application Context cannot be null");
                    }
                    if (!pg.a) {
                        pg.a = true;
                        iH instance = iH.a();
                        instance.getClass();
                        Handler handler = new Handler();
                        instance.b = new ZG(handler, applicationContext, instance);
                        bH lifecycleCallbacks = bH.r;
                        // Activity lifecycle callbacks can only be registered on an Application.
                        // Any other context skips that registration, but the rest of setup still
                        // runs.
                        if (applicationContext instanceof Application) {
                            ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
                        }
                        // System services are looked up by their platform names, here the UI mode
                        // and window managers, and the display density is stored alongside them.
                        Rp.A = (UiModeManager) applicationContext.getSystemService("uimode");
                        WindowManager windowManager = oH.a;
                        DisplayMetrics displayMetrics = applicationContext.getResources().getDisplayMetrics();
                        oH.c = displayMetrics.density;
                        oH.a = (WindowManager) applicationContext.getSystemService("window");
                        applicationContext.registerReceiver(new pH(), new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
                        gH.q.p = applicationContext.getApplicationContext();
                        aH appState = aH.e;
                        // appState.b is a separate once-only guard, checked apart from pg.a.
                        if (!appState.b) {
                            eH stateCallbacks = appState.c;
                            if (applicationContext instanceof Application) {
                                ((Application) applicationContext).registerActivityLifecycleCallbacks(stateCallbacks);
                            }
                            stateCallbacks.q = appState;
                            stateCallbacks.o = true;
                            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                            ActivityManager.getMyMemoryState(runningAppProcessInfo);
                            // Importance 100 is the platform's foreground importance.
                            // stateCallbacks.p records whether this process was in the foreground
                            // when setup ran, and appState.d copies that value.
                            stateCallbacks.p = runningAppProcessInfo.importance == 100;
                            appState.d = appState.c.p;
                            appState.b = true;
                        }
                    }
                    // Returns the flag after setup, which is TRUE here because it was set above.
                    initialized = Boolean.valueOf(pg.a);
                }
                return initialized;
        }
    }

    public List parseClosedCaptions(AdLoadCallback adLoadCallback) {
        // The bytes come from adLoadCallback.listener. If no entry has tag 134, target is returned
        // as the result; a later tag 134 entry replaces an earlier one's list.
        FE fe = new FE((byte[]) adLoadCallback.listener);
        List result = (xK) this.target;
        while (fe.g() > 0) {
            int tag = fe.m();
            int length = fe.m();
            // end is fixed from fe.b and the entry length before any payload is read. It is passed
            // to fe.e after the entry is handled, whatever its tag, and the next tag is read from
            // there.
            int end = fe.b + length;
            if (tag == 134) {
                ArrayList arrayList = new ArrayList();
                // Only the low five bits give the service count, so a value of 226 yields 2
                // entries.
                int count = fe.m() & 31;
                for (int i = 0; i < count; i++) {
                    String language = fe.y(3, rJ.c);
                    int flags = fe.m();
                    // Bit 7 of flags picks the kind. For example, 133 has it set, giving cea-708
                    // with channel 133 & 63 = 5, while 5 lacks it, giving cea-608 with the channel
                    // left at 1.
                    boolean digital = (flags & 128) != 0;
                    int channel = 1;
                    String mimeType = "application/cea-708";
                    if (digital) {
                        channel = flags & 63;
                    } else {
                        mimeType = "application/cea-608";
                    }
                    byte b = (byte) fe.m();
                    fe.f(1);
                    // Only cea-708 entries carry init data: a single one-byte array holding 1 when
                    // bit 6 of b is set, and 0 otherwise. cea-608 entries get null.
                    List initData = digital ? Collections.singletonList((b & 64) != 0 ? new byte[]{1} : new byte[]{0}) : null;
                    S2_2 format = new S2_2();
                    format.j = mimeType;
                    format.c = language;
                    format.B = channel;
                    format.l = initData;
                    arrayList.add(new I3_2(format));
                }
                result = arrayList;
            }
            fe.e(end);
        }
        return result;
    }

    @Override
    public void d(Exception exc) {
        SH sh = (SH) this.target;
        // Throwing an InterruptedException clears the thread's interrupt status, so it is set
        // again before the failure is reported through sh.c.b.
        if (exc instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
        sh.c.b(2025, -1L, exc);
    }

    @Override
    public void onResult(Serializable serializable) {
        // The list is applied through runOnUiThread so that adapter and view updates run on the
        // activity's main thread. target must be a CrashBrowseActivity here.
        List list = (List) serializable;
        Object obj = this.target;
        ((CrashBrowseActivity) obj).runOnUiThread(new ThirdTabListUpdater(this, list));
    }

    @Override
    public void h(Object obj) {
        Object source = this.target;
        // Kind 3 hands obj, as Rd, to the gj target. Any other kind treats target as Or and passes
        // a value built from its message to obj as Wp.
        switch (this.kind) {
            case 3:
                Rd rd = (Rd) obj;
                ((gj) source).a(rd);
                break;
            default:
                Wp wp = (Wp) obj;
                Or or = (Or) source;
                wp.g(sF.d(12, or.getMessage(), null));
                break;
        }
    }

    @Override
    public void j(String description, int errorCode, String failingUrl, boolean completed) {
        fj listener = (fj) this.target;
        // A completed load reports through c and returns. Otherwise b receives a Jz whose message
        // carries the error code, description and failing URL.
        if (completed) {
            listener.c();
            return;
        }
        listener.b(new Jz(1, "Image Web View failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl));
    }

    @Override
    public void k(Bundle bundle, String str) {
        // A null or empty str logs bundle as an "_err" event with origin "auto" and the current
        // time. Any other str throws IllegalStateException.
        if (TextUtils.isEmpty(str)) {
            n1_2 appMeasurementHandler = (n1_2) this.target;
            ((M0_2) appMeasurementHandler.o).B.getClass();
            appMeasurementHandler.s("auto", "_err", bundle, true, true, System.currentTimeMillis());
            return;
        }
        ((n1_2) this.target).getClass();
        throw new IllegalStateException("Unexpected call on client side");
    }

    /**
     * Puts target into a nested entry. entryBuilder is made from builder's current value, target
     * is stored through t8_2.A, and the built entry is written back through z8_2.F. g() is called
     * on each builder before its write.
     */
    @Override
    public void l(y8_2 builder) {
        gS entryBuilder = (s8_2) ((z8_2) builder.p).y().h();
        a9 value = (a9) this.target;
        entryBuilder.g();
        t8_2.A((t8_2) entryBuilder.p, value);
        builder.g();
        z8_2.F((z8_2) builder.p, (t8_2) entryBuilder.e());
    }

    @Override
    public Object m(x3.i_2 task) {
        Exception exc;
        // A task where l() or j() is true, or whose exception is not a c3.b_2, passes through
        // unchanged. Only that exception's status code can change the result.
        if (task.l() || task.j() || !((exc = task.h()) instanceof c3.b_2)) {
            return task;
        }
        int statusCode = ((c3.b_2) exc).o.o;
        // Codes 43001 to 43003 and 17 switch to the task from target.b.a(), so status 43002 yields
        // that task instead of the original.
        if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
            return ((n3.l_2) target).b.a();
        }
        // Codes 43000 and 15 each return a new x_2, given through n an Exception with a
        // try-again-later message. Any other code returns the original task.
        if (statusCode == 43000) {
            Exception internalError = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
            x_2 failedTask = new x_2();
            failedTask.n(internalError);
            return failedTask;
        }
        if (statusCode != 15) {
            return task;
        }
        Exception timeoutError = new Exception("The operation to get app set ID timed out. Please try again later.");
        x_2 timedOutTask = new x_2();
        timedOutTask.n(timeoutError);
        return timedOutTask;
    }

    @Override
    public a4.a_2 a_7() {
        String str;
        Bundle bundle;
        KC kc = (KC) this.target;
        r9 lowercaseFlag = B9.b9;
        r_2 adSettings = r_2.d;
        // With the B9.b9 flag on, the key from kc.e.f is lowercased under Locale.ROOT, so the
        // result is the same whatever the device locale.
        if (((Boolean) adSettings.c.a(lowercaseFlag)).booleanValue()) {
            str = kc.e.f.toLowerCase(Locale.ROOT);
        } else {
            str = kc.e.f;
        }
        // With B9.q1 on, bundle is a copy of parameters.o made while holding the lock on
        // parameters, the same lock any other code synchronized on that object uses. Otherwise
        // bundle starts empty.
        if (((Boolean) adSettings.c.a(B9.q1)).booleanValue()) {
            uv parameters = kc.h;
            synchronized (parameters) {
                bundle = new Bundle(parameters.o);
            }
        } else {
            bundle = new Bundle();
        }
        List arrayList = new ArrayList();
        // When B9.z1 is off, one entry per key from the source is added, with that key's extras
        // bundle from kc.e.d.A when one exists and null otherwise. When B9.z1 is on, kc.d is fed
        // from kc.c.a instead.
        if (!((Boolean) adSettings.c.a(B9.z1)).booleanValue()) {
            AK source = kc.c.b(kc.i, str);
            CK entries = source.o;
            // source.o is filled on first use and kept on source, so later calls reuse the same
            // entries.
            if (entries == null) {
                entries = source.c();
                source.o = entries;
            }
            for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                String key = (String) entry.getKey();
                List<String> list = (List) entry.getValue();
                Bundle extras = kc.e.d.A;
                arrayList.add(kc.c(key, list, extras != null ? extras.getBundle(key) : null, true, true));
            }
            kc.d(arrayList, kc.c.c());
        } else {
            kc.d(arrayList, kc.c.a(kc.i, str));
        }
        xK futures = xK.t(arrayList);
        HC hc = new HC(0, arrayList, bundle);
        WL combined = new WL(futures, true, false);
        // The VL holding hc and kc.a is attached to combined before x() is called, and combined is
        // then returned.
        combined.D = new VL(combined, hc, kc.a);
        combined.x();
        return combined;
    }
}
