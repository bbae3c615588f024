/*
 * Clears the activity's firstDialog reference when that dialog is dismissed, so the activity no
 * longer holds a dialog that is already gone.
 */
package app.clicks;

import android.content.DialogInterface;

import com.prilaren.zendavo.activity.CBillingActivity;

public final class CBillingDismissListener implements DialogInterface.OnDismissListener {
    public final CBillingActivity activity;

    public CBillingDismissListener(CBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.firstDialog = null;
    }
}
