/*
 * While a finger is down, the render view gets render params with filterPending set. Lifting the
 * finger or cancelling the touch refreshes the render view.
 */
package edit.adjust;

import android.view.MotionEvent;
import android.view.View;

import app.render2.RenderArgs;
import com.prilaren.zendavo.edit.EditActivity;

public final class EditTouchListener implements View.OnTouchListener {

    public final EditActivity activity;

    public EditTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int flags = EditActivity.NO_FLAGS;
        int action = event.getActionMasked();
        EditActivity activity = this.activity;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                RenderArgs taskArgs = new RenderArgs();
                taskArgs.filterPending = true;
                activity.binding.renderView.updateRenderParams(taskArgs);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activity.refreshRenderView();
                break;
            }
        }
        // Returning true for every event, the down included, keeps the rest of the gesture coming
        // to this listener. That way the up or cancel that triggers the refresh is always
        // delivered.
        return true;
    }
}
