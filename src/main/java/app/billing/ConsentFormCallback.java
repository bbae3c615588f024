/*
 * Runs after the consent SDK has refreshed the consent information held in
 * ConsentState.consentForm. It logs the status and loads a form only when one is required. A
 * loaded form goes to ConsentLoadCallback, which stores it and may show it, and a load failure
 * goes to ConsentErrorLogger.
 */
package app.billing;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.prilaren.zendavo.MainActivity;

public final class ConsentFormCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;
    public final ConsentState consentState;

    public ConsentFormCallback(ConsentState consentState, MainActivity activity) {
        this.consentState = consentState;
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentState consentState = this.consentState;
        Log.e("UserConsentManager", "initConsentForm: " + consentState.consentForm.getConsentStatus());
        // Status 2 is the consent SDK's REQUIRED value, and any other status loads no form.
        if (consentState.consentForm.getConsentStatus() == 2) {
            MainActivity activity = this.activity;
            ConsentLoadCallback loadCallback = new ConsentLoadCallback(consentState, activity);
            ConsentErrorLogger errorLogger = new ConsentErrorLogger();
            // Builds the consent form through the consent SDK and loads it
            UserMessagingPlatform.loadConsentForm(activity, loadCallback, errorLogger);
        }
    }
}
