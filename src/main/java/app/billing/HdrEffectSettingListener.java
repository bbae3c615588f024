/*
 * Serves two unrelated callbacks. Consent form load failures are logged as warnings, and a
 * selected list item, an Integer, becomes the stored HDR effect when it differs from the current
 * one.
 */
package app.billing;

import android.util.Log;

import app.ui.adapter2.SelectableListAdapter;

public final class HdrEffectSettingListener implements com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener, SelectableListAdapter.ItemSelectListener {
    @Override
    public void onConsentFormLoadFailure(com.google.android.ump.FormError error) {
        Log.w("UserConsentManager", error.getErrorCode() + ": " + error.getMessage());
    }

    @Override
    public void onItemSelected(int i, Object obj) {
        int intValue = ((Integer) obj).intValue();
        if (CameraSettings.getInstance().getHdrEffect() != intValue) {
            CameraSettings.getInstance();
            CameraSettings.prefs.storage.putInt("HDREffect", intValue);
        }
    }
}
