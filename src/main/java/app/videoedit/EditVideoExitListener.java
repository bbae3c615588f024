/*
 * When the exit animation ends, records the cancel-edit analytics event and closes the edit
 * activity.
 */
package app.videoedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.analytics.Analytics;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

public final class EditVideoExitListener extends AnimatorListenerAdapter {
    public final EditVideoActivity activity;

    public EditVideoExitListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Analytics.track("相册_视频_编辑页_取消编辑", "1.9");
        activity.finish();
        // Zero resources for both transitions suppress the system's window animation after finish.
        activity.overridePendingTransition(0, 0);
    }
}
