/*
 * Clears the owning billing activity's firstDialog reference whenever the dialog is dismissed, so
 * the field no longer points at a closed dialog.
 */
package app.clicks;

import android.content.DialogInterface;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int action;
    public final BaseCameraActivity owner;

    public DismissDispatcher(BaseCameraActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Action 0 expects a BillingActivity owner; any other code expects a DEBillingActivity,
        // and any other owner type fails the cast.
        switch (action) {
            case 0:
                ((BillingActivity) owner).firstDialog = null;
                return;
            default:
                ((DEBillingActivity) owner).firstDialog = null;
                return;
        }
    }
}
