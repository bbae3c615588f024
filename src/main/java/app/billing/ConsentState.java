/*
 * Holds the consent SDK's consent information and loaded form in one lazily created shared
 * instance. requestConsentInfo must run first because it fills consentForm, which
 * ConsentFormCallback reads for the status. ConsentLoadCallback later fills consentInfo.
 */
package app.billing;


public final class ConsentState {
    public com.google.android.ump.ConsentInformation consentForm;
    public com.google.android.ump.ConsentForm consentInfo;
    public static volatile ConsentState instance;

    /**
     * Uses double-checked locking, and the volatile field makes the fully built instance visible
     * to other threads.
     */
    public static ConsentState getInstance() {
        if (instance == null) {
            synchronized (ConsentState.class) {
                if (instance == null) {
                    instance = new ConsentState();
                }
            }
        }
        return instance;
    }

    /** At start (MainActivity): asks the consent SDK for the status; ConsentFormCallback loads the form when required. */
    public void requestConsentInfo(com.prilaren.zendavo.MainActivity activity) {
        consentForm = com.google.android.ump.UserMessagingPlatform.getConsentInformation(activity);
        consentForm.requestConsentInfoUpdate(activity, new com.google.android.ump.ConsentRequestParameters.Builder().build(),
                new ConsentFormCallback(this, activity), ConsentErrorLogger.INSTANCE::onConsentFormLoadFailure);
    }
}
