/*
 * Click listener whose kind picks the action and the activity type that target is cast to. Kind 0
 * saves from an HDRPreviewActivity behind a loading dialog, and kind 1 toggles a
 * LowLightPreviewActivity's light. A target of the wrong type for its kind throws
 * ClassCastException on click.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import android.view.View;

import app.camera.support.ThreadUtil;
import app.dialog.LoadingDialog;

import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;

public final class OnClickAdapter3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnClickAdapter3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Saves the image on show to the gallery; SaveImageTask dismisses the dialog.
                HDRPreviewActivity activity = (HDRPreviewActivity) target;
                LoadingDialog dialog = new LoadingDialog(activity);
                dialog.messageRes = R.string.preview_saving;
                dialog.show();
                // The dialog is shown before the background task is queued, so it is already up
                // when saving can finish and dismiss it.
                ThreadUtil.runInBackground(new SaveImageTask(0, activity, dialog));
                break;
            }
            case 1: {
                LowLightPreviewActivity activity = (LowLightPreviewActivity) target;
                // Passes the negation of the current flag, so each click flips the light.
                activity.setLightEnabled(!activity.lightEnabled);
                break;
            }
        }
    }
}
