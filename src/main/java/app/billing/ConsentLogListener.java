/*
 * Logs a warning with the error code and message when the shown consent form is dismissed with an
 * error.
 */
package app.billing;

import android.util.Log;

public final class ConsentLogListener implements com.google.android.ump.ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(com.google.android.ump.FormError error) {
        if (error != null) {
            Log.w("UserConsentManager", error.getErrorCode() + ": " + error.getMessage());
        }
    }
}
