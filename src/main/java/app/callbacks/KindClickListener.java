/*
 * Click listener with two behaviours chosen by kind. Kind 0 opens the privacy web page from the
 * billing screen behind a fast-click check. Any other kind cancels the test export's running
 * exporter.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.util.Objects;

import app.analytics.ClickThrottle;

public final class KindClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0:
                final CBillingActivity activity0 = (CBillingActivity) activity;
                Objects.requireNonNull(activity0);
                if (!ClickThrottle.isFastClick()) {
                    WebDetailActivity.start(activity0, "https://www.vendor.example/privacy.html?lan=en", 1);
                }
                break;
            default:
                final TestExportActivity activity1 = (TestExportActivity) activity;
                // Cancel acts only while an exporter exists. The exporter is cleared to null and
                // start is re-enabled so a new export can begin, with cancel and pause turned off.
                if (activity1.exporter != null) {
                    activity1.exporter.cancel();
                    activity1.exporter = null;
                    activity1.startButton.setEnabled(true);
                    activity1.cancelButton.setEnabled(false);
                    activity1.pauseButton.setEnabled(false);
                }
        }
    }

    public KindClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
