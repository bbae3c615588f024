/*
 * Opens the export and result screen when a result arrives, without looking at the value.
 */
package edit.adjust;

import android.content.Intent;

import camera.gesture.ResultCallback;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;

public final class ExportStartListener implements ResultCallback {

    public final EditActivity activity;

    public ExportStartListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object activityResult) {
        // The cast still needs a Boolean or null. Any other object throws here, before the screen
        // opens.
        Boolean result = (Boolean) activityResult;
        int flags = EditActivity.NO_FLAGS;

        EditActivity activity = this.activity;
        Intent intent = new Intent(activity, ExportAndResultActivity.class);
        activity.startActivity(intent);
    }
}
