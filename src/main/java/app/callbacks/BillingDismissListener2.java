/*
 * Clears the activity's firstDialog reference when that dialog is dismissed, so the field does not
 * keep a closed dialog; ToggleClickListener kind 0 installs it.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.prilaren.zendavo.activity.CBillingActivity;

public final class BillingDismissListener2 implements DialogInterface.OnDismissListener {
    public final CBillingActivity activity;

    public BillingDismissListener2(CBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.firstDialog = null;
    }
}
