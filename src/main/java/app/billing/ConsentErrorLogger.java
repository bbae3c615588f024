package app.billing;

import android.util.Log;

import consent.ConsentDialog;
import consent.ConsentError;

public final class ConsentErrorLogger implements ConsentDialog.DismissListener {
    public static final ConsentErrorLogger INSTANCE = new ConsentErrorLogger();

    @Override
    public final void logWarning(ConsentError warning) {
        if (warning != null) {
            String format = String.format("%s: %s", Integer.valueOf(warning.code), warning.message);
            Log.w("UserConsentManager", format);
        }
    }
}
