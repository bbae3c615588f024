package app.billing;

import android.util.Log;

/**
 * Logs a non-null error's two fields as a warning; null is ignored.
 */
public final class ConsentErrorLogListener implements W3.a_2.a_3 {
    @Override
    public final void a(W3.e_2 error) {
        if (error != null) {
            Log.w("UserConsentManager", error.a + ": " + error.b);
        }
    }
}
