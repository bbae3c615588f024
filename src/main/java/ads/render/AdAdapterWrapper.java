package ads.render;

import request.AdRequest;

import tasks.PlayerCallback;

import ads.mediation.MediationAdLoader;
import mediation.MediationAdT;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BN;
import com.google.android.gms.internal.ads.Kp;
import com.google.android.gms.internal.ads.No;
import com.google.android.gms.internal.ads.QA;
import com.google.android.gms.internal.ads.SA;
import com.google.android.gms.internal.ads.Ti;
import com.google.android.gms.internal.ads.jf;
import com.google.android.gms.internal.ads.sf;
import com.google.android.gms.internal.ads.tf;
import com.google.android.gms.internal.ads.we;

/**
 * The three Object fields hold different types depending on the constructor. The no-argument one
 * fills them with EGL handles and the three-argument one with the sf/jf/we trio. Each method casts
 * them to one set, so calling it while they hold another set throws ClassCastException.
 */
public final class AdAdapterWrapper implements MediationAdLoader {
    public Object surface;
    public Object eglContext;
    public Object eglDisplay;

    public AdAdapterWrapper(sf ad, jf listener, we adapter) {
        this.eglDisplay = ad;
        this.surface = listener;
        this.eglContext = adapter;
    }

    /**
     * The order is fixed. The display is initialized before a config is chosen, and the config is
     * chosen before the context and surface, which both use configs[0]. Only the eglMakeCurrent
     * result is returned.
     */
    public boolean initEgl() {
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLDisplay display = EGL14.eglGetDisplay(0);
        this.eglDisplay = display;
        int[] version = new int[2];
        // Writes the major version to version[0] and the minor version to version[1].
        EGL14.eglInitialize(display, version, 0, version, 1);
        // Key/value pairs, read in order up to the terminating key.
        int[] configAttribs = {12339, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12610, 1, 12338, 1, 12337, 4, 12344};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config.
        EGL14.eglChooseConfig((EGLDisplay) this.eglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0);
        int[] contextAttribs = {12440, 2, 12344};
        this.eglContext = EGL14.eglCreateContext((EGLDisplay) this.eglDisplay, configs[0], context, contextAttribs, 0);
        int[] pbufferAttribs = {12375, 1, 12374, 1, 12344};
        EGLSurface surface = EGL14.eglCreatePbufferSurface((EGLDisplay) this.eglDisplay, configs[0], pbufferAttribs, 0);
        this.surface = surface;
        return EGL14.eglMakeCurrent((EGLDisplay) this.eglDisplay, surface, surface, (EGLContext) this.eglContext);
    }

    @Override
    public Object onAdLoaded(Object loadedAd) {
        MediationAdT ad = (MediationAdT) loadedAd;
        jf listener = (jf) this.surface;
        tf result;
        // A null ad is reported to the listener as a failure, and null is returned instead of a
        // tf.
        if (ad == null) {
            Ti.g("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            result = null;
            try {
                if (false) {
                    throw new RemoteException();
                }
                listener.o("Adapter returned null.");
                return null;
            } catch (RemoteException e) {
                Ti.e("", e);
                return result;
            }
        } else {
            // Stores the ad on the sf before notifying the listener. The tf is still returned if
            // that step throws RemoteException.
            try {
                if (false) {
                    throw new RemoteException();
                }
                ((sf) this.eglDisplay).r = ad;
                listener.h();
            } catch (RemoteException e) {
                Ti.e("", e);
            }
            result = new tf((we) this.eglContext);
            return result;
        }
    }

    @Override
    public void onFailure2(PlayerCallback callback) {
        try {
            if (false) {
                throw new RemoteException();
            }
            ((jf) this.surface).r(callback.getResult());
        } catch (RemoteException e) {
            Ti.e("", e);
        }
    }

    /**
     * Tears down in reverse order of initEgl: unbind, then surface, context and display. Each
     * handle is reset to its EGL sentinel, so a second call, or a call before initEgl on a
     * no-argument wrapper, does nothing.
     */
    public void releaseEgl() {
        EGLSurface current = (EGLSurface) this.surface;
        EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
        if (current != noSurface) {
            // The surface is unbound from the current thread before it is destroyed.
            EGL14.eglMakeCurrent((EGLDisplay) this.eglDisplay, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface((EGLDisplay) this.eglDisplay, (EGLSurface) this.surface);
            this.surface = EGL14.EGL_NO_SURFACE;
        }
        EGLContext context = (EGLContext) this.eglContext;
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext((EGLDisplay) this.eglDisplay, context);
            this.eglContext = EGL14.EGL_NO_CONTEXT;
        }
        EGLDisplay display = (EGLDisplay) this.eglDisplay;
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglTerminate(display);
            this.eglDisplay = EGL14.EGL_NO_DISPLAY;
        }
    }

    /**
     * Every handle starts at its EGL sentinel, so releaseEgl is a no-op before initEgl.
     */
    public AdAdapterWrapper() {
        this.surface = EGL14.EGL_NO_SURFACE;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglDisplay = EGL14.EGL_NO_DISPLAY;
    }

    public synchronized String getMediationId() {
        String result = null;
        try {
            if (false) {
                throw new RemoteException();
            }
            Kp info = (Kp) this.eglDisplay;
            // Null after loadAd, which clears this field.
            return info != null ? info.o : null;
        } catch (RemoteException e) {
            Ti.i("#007 Could not call remote method.", e);
            return result;
        }
    }

    public synchronized String getCreativeId() {
        String result = null;
        try {
            if (false) {
                throw new RemoteException();
            }
            Kp info = (Kp) this.eglDisplay;
            return info != null ? info.o : null;
        } catch (RemoteException e) {
            Ti.i("#007 Could not call remote method.", e);
            return result;
        }
    }

    public synchronized void loadAd(AdRequest request, int index) {
        // Drops the previous result before the new request starts.
        this.eglDisplay = null;
        QA listener = new QA(index);
        BN adListener = new BN(8, this);
        // By this point surface must hold an SA and eglContext must hold the unit id String.
        String unitId = (String) this.eglContext;
        ((SA) this.surface).a(request, unitId, listener, adListener);
    }

    public synchronized boolean isLoaded() {
        No ad = ((SA) this.surface).f;
        // Reports ad.c only when f is non-null, and false otherwise.
        return ad != null && ad.c;
    }

    public AdAdapterWrapper(int unused) {
    }
}
