package app.callbacks;

import android.content.DialogInterface;

import com.prilaren.zendavo.activity.BillingActivity;

/**
 * Listener that clears the activity's dialog reference when the dialog is dismissed.
 */
public final class BillingDismissListener implements DialogInterface.OnDismissListener {
    public final BillingActivity activity;

    public BillingDismissListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, so firstDialog never points at a dialog that is already gone.
        activity.firstDialog = null;
    }
}
