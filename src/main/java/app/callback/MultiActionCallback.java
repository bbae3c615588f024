/*
 * Serves two callbacks chosen by kind: 0 treats target as MainActivity and reacts to the end of a
 * timelapse save, any other value treats target as a tutorial view holder and syncs its adapter's
 * selection. target and p1 must match the chosen case's casts.
 */
package app.callback;

import app.analytics.Analytics;
import camera.gesture.ResultCallback;
import app.media2.EndCause;
import app.camera.menu.PhotoModeAdapter;

import com.prilaren.zendavo.MainActivity;

import java.util.Objects;

public final class MultiActionCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public MultiActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object p1) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity)this.target;
                EndCause endCause = (EndCause)p1;
                int count = MainActivity.instanceCount;
                // errCode 1000 is left alone; any other code, such as 1001, logs the failure event
                // and runs a ReleaseTask on the UI thread.
                if(endCause.errCode != 1000) {
                    Analytics.logEvent("延时摄影_保存失败", "1.3");
                    mainActivity.runOnUiThread(new ReleaseTask(mainActivity, endCause, 0));
                }

                break;
            default:
                PhotoModeAdapter.TutorialViewHolder tutorialViewHolder = (PhotoModeAdapter.TutorialViewHolder)this.target;
                Integer value = (Integer)p1;
                // Objects.equals copes with a null value or selection, and the check avoids
                // calling setSelectedItem again for an item already selected.
                if(!Objects.equals(value, tutorialViewHolder.adapter.selectedItem)) {
                    tutorialViewHolder.adapter.setSelectedItem(value, true);
                }

                break;
        }
    }
}
