package app.billing;

import android.util.Log;

import app.ui.adapter2.SelectableListAdapter;

/**
 * Expects a non-null error, because its fields are read without a check.
 */
public final class HdrEffectSettingListener implements W3.b_2, SelectableListAdapter.ItemSelectListener {
    @Override
    public void a(W3.e_2 error) {
        Log.w("UserConsentManager", error.a + ": " + error.b);
    }

    @Override
    public void onItemSelected(int i, Object obj) {
        int intValue = ((Integer) obj).intValue();
        // Writes the "HDREffect" preference only when the selected value differs from the current
        // one.
        if (CameraSettings.getInstance().getHdrEffect() != intValue) {
            CameraSettings.getInstance();
            CameraSettings.prefs.storage.putInt("HDREffect", intValue);
        }
    }
}
