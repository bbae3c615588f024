// Stand-in for Google's User Messaging Platform (consent SDK), which is not served here. The
// privacy options form is a plain dialog; closing it reports no error.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("No consent is collected in this build.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(d -> listener.onConsentFormDismissed(null));
        dialog.show();
    }
}
