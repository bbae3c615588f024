/*
 * Click handler that closes the WebDetailActivity it was built with by calling finish on it.
 */
package popup;

import android.view.View;

import com.prilaren.zendavo.setting.WebDetailActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final WebDetailActivity activity;

    public FinishClickListener(WebDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
