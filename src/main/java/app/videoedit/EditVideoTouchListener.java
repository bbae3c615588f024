/*
 * Handles raw touches on the preview: a press marks the filter as pending and re-applies the
 * current item through the preview controller, and a release or cancel hands off to
 * onTouchRelease.
 */
package app.videoedit;

import android.view.MotionEvent;
import android.view.View;

import app.preview.PreviewController;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

public final class EditVideoTouchListener implements View.OnTouchListener {
    public final EditVideoActivity activity;

    public EditVideoTouchListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                activity.renderArgs.filterPending = true;
                activity.renderHolder.renderArgs = activity.renderArgs;
                final PreviewController feature = activity.feature;
                // With no controller, or one without a current executor, the re-apply is skipped,
                // but the pending flag stays set.
                if (feature == null || feature.current == null) {
                    break;
                }
                feature.apply(feature.item, false, true, null);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activity.onTouchRelease();
                break;
            }
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later move, up and
        // cancel events coming to this view.
        return true;
    }
}
