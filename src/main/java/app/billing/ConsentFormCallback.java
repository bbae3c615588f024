package app.billing;

import O5.O_2;

import android.util.Log;

import com.google.android.gms.internal.ads.fg;
import com.prilaren.zendavo.MainActivity;

import M2.v_2;
import M8.h_2;
import q3.H_2;
import q3.X_2;
import q3.c0_2;
import q3.e_2;
import q3.f_2;
import q3.k_2;
import q3.l_2;
import q3.o_2;
import q3.p_2;
import q3.t_2;
import q3.w_2;

/**
 * On completion, loads the consent form only when the form status is 2; any other status does
 * nothing beyond the log.
 */
public final class ConsentFormCallback implements W3.c_2 {
    public final MainActivity activity;
    public final ConsentState consentState;

    public ConsentFormCallback(ConsentState consentState, MainActivity activity) {
        this.consentState = consentState;
        this.activity = activity;
    }

    @Override
    public final void d() {
        ConsentState consentState = this.consentState;
        Log.e("UserConsentManager", "initConsentForm: " + consentState.consentForm.a());
        if (consentState.consentForm.a() == 2) {
            MainActivity activity = this.activity;
            ConsentLoadCallback loadCallback = new ConsentLoadCallback(consentState, activity);
            ConsentErrorLogger errorLogger = new ConsentErrorLogger();
            // Builds the consent form through the consent SDK and loads it
            o_2 formManager = t_2.a(activity).c();
            H_2.a();
            p_2 formSource = (p_2) formManager.c.get();
            // Without a form source, the error logger is called and nothing is loaded.
            if (formSource == null) {
                errorLogger.a(new c0_2(3, "No available form can be built.").a());
                return;
            }
            f_2 formComponent = (f_2) formManager.a.b();
            e_2 component = formComponent.a;
            X_2 configProvider = X_2.a(new O_2(component.c));
            v_2 sourceProvider = new v_2(12, formSource);
            h_2 delegate = new h_2();
            X_2 sharedProvider = component.d;
            w_2 viewProvider = new w_2(component.c, configProvider, component.g, component.h, delegate, sharedProvider);
            fg combinedProvider = new fg(configProvider, viewProvider);
            X_2 formProvider = X_2.a(new l_2(component.c, component.e, configProvider, sharedProvider, sourceProvider, combinedProvider));
            // The delegate accepts its provider only once; a second assignment throws
            // IllegalStateException.
            if ((X_2) delegate.o != null) {
                throw new IllegalStateException();
            }
            delegate.o = formProvider;
            ((k_2) delegate.b()).b(loadCallback, errorLogger);
        }
    }
}
