/*
 * Type 0 handles a close tap on the billing screen. Any other type opens the photo-mode tutorial
 * dialog from a tutorial row in the photo mode list.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.prilaren.zendavo.activity.BillingActivity;
import tutorial.TutorialDialog;

import app.analytics.ClickThrottle;
import app.billing.CameraSettings;
import app.callback.MultiActionCallback;
import app.camera.menu.PhotoModeAdapter;

public final class FinishOrTutorialClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FinishOrTutorialClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                Activity activity = (BillingActivity) target;
                // A fast repeated tap is ignored instead of finishing the activity.
                if (!ClickThrottle.isFastClick()) {
                    activity.finish();
                }
                break;
            }
            default:
                PhotoModeAdapter.TutorialViewHolder holder = (PhotoModeAdapter.TutorialViewHolder) target;
                int viewType = PhotoModeAdapter.TutorialViewHolder.VIEW_TYPE_TUTORIAL;
                PhotoModeAdapter adapter = holder.adapter;
                // The dialog gets the adapter's context and item list and starts at the index of
                // the photo mode saved in CameraSettings. It reports back through
                // MultiActionCallback type 1, bound to this holder.
                TutorialDialog dialog = new TutorialDialog(adapter.context, adapter.items);
                dialog.currentIndex = CameraSettings.getInstance().getPhotoMode();
                dialog.callback = new MultiActionCallback(holder, 1);
                dialog.show();
                break;
        }
    }
}
