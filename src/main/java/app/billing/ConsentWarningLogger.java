/*
 * Logs a ConsentError from the consent dialog's dismiss listener as a warning in the form "code:
 * message", tagged UserConsentManager. A null error is ignored. INSTANCE is shared and holds no
 * state.
 */
package app.billing;

import android.util.Log;

import consent.ConsentDialog;
import consent.ConsentError;

public final class ConsentWarningLogger implements ConsentDialog.DismissListener {
    public static final ConsentWarningLogger INSTANCE = new ConsentWarningLogger();

    @Override
    public final void logWarning(ConsentError warning) {
        if (warning != null) {
            String format = String.format("%s: %s", Integer.valueOf(warning.code), warning.message);
            Log.w("UserConsentManager", format);
        }
    }
}
