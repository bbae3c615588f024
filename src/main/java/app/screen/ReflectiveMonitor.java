package app.screen;

import android.util.Base64;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.FR;
import com.google.android.gms.internal.ads.HR;
import com.google.android.gms.internal.ads.IH;
import com.google.android.gms.internal.ads.e5;
import com.google.android.gms.internal.ads.gS;
import com.google.android.gms.internal.ads.pI;

import java.util.HashMap;
import java.util.Map;

/**
 * Every call looks up a declared method of target by name. All methods are synchronized on this
 * instance, so calls into target never overlap.
 */
public final class ReflectiveMonitor {
    public final Object meta;
    public final Object options;
    public final Object reporter;
    public final Object target;

    public ReflectiveMonitor(final Object target, final Object options, final Object meta, final Object reporter) {
        this.target = target;
        this.options = options;
        this.meta = meta;
        this.reporter = reporter;
    }

    public synchronized void dispatchEvent(final MotionEvent event) throws pI {
        try {
            final long currentTimeMillis = System.currentTimeMillis();
            final HashMap<String, Object> hashMap = new HashMap<>();
            // The Throwable captures the caller's stack at dispatch time. aid is always null.
            hashMap.put("t", new Throwable());
            hashMap.put("aid", null);
            hashMap.put("evt", event);
            // Any exception, including one from the reporter, becomes pI with code 2005. Timing is
            // reported only on success.
            this.target.getClass().getDeclaredMethod("he", Map.class).invoke(this.target, hashMap);
            ((IH)this.reporter).c(3003, System.currentTimeMillis() - currentTimeMillis);
        }
        catch (Exception ex) {
            throw new pI(2005, ex);
        }
    }

    public synchronized int getStatus() throws pI {
        try {
            return (int)this.target.getClass().getDeclaredMethod("lcs", (Class<?>[])new Class[0]).invoke(this.target, new Object[0]);
        }
        catch (Exception ex) {
            throw new pI(2006, ex);
        }
    }

    /**
     * Unlike the other calls, failures here are reported with the elapsed time and return null
     * instead of throwing.
     */
    public synchronized byte[] process(final HashMap hashMap) {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            return (byte[])this.target.getClass().getDeclaredMethod("xss", Map.class, Map.class).invoke(this.target, (Object)null, hashMap);
        }
        catch (Exception ex) {
            ((IH)this.reporter).b(2007, System.currentTimeMillis() - currentTimeMillis, ex);
            return null;
        }
    }

    public synchronized void close() throws pI {
        try {
            final long currentTimeMillis = System.currentTimeMillis();
            this.target.getClass().getDeclaredMethod("close", (Class<?>[])new Class[0]).invoke(this.target, new Object[0]);
            ((IH)this.reporter).c(3001, System.currentTimeMillis() - currentTimeMillis);
        }
        catch (Exception ex) {
            throw new pI(2003, ex);
        }
    }

    public synchronized boolean init() throws pI {
        try {
            // A null result fails the unboxing, as in getStatus, and is also wrapped as pI.
            return (boolean)this.target.getClass().getDeclaredMethod("init", (Class<?>[])new Class[0]).invoke(this.target, new Object[0]);
        }
        catch (Exception ex) {
            throw new pI(2001, ex);
        }
    }

    public static String encodeBase64(final byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        final gS builder = e5.x();
        builder.g();
        e5.B((e5) builder.p);
        final FR data = HR.D(byteArray, 0, byteArray.length);
        builder.g();
        e5.z((e5) builder.p, data);
        // 11 combines the Base64 flags URL_SAFE, NO_WRAP and NO_PADDING. A null array yields null.
        return Base64.encodeToString(((e5) builder.e()).f(), 11);
    }
}
