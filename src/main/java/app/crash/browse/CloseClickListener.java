/*
 * Finishes the crash browser activity passed to the constructor when its view is clicked, closing
 * that screen.
 */
package app.crash.browse;

import android.view.View;

import com.prilaren.crash.acitivity.CrashBrowseActivity;

public class CloseClickListener implements View.OnClickListener {
    public final CrashBrowseActivity activity;

    public CloseClickListener(CrashBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
