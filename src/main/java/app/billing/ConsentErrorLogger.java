/*
 * Writes consent form load failures to the Android log as warnings under the UserConsentManager
 * tag. An error with code 2 and message "x" is logged as "2: x". A null error is ignored, and the
 * shared INSTANCE holds no state.
 */
package app.billing;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentErrorLogger implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public static final ConsentErrorLogger INSTANCE = new ConsentErrorLogger();

    @Override
    public final void onConsentFormLoadFailure(FormError warning) {
        if (warning != null) {
            String format = String.format("%s: %s", Integer.valueOf(warning.getErrorCode()), warning.getMessage());
            Log.w("UserConsentManager", format);
        }
    }
}
