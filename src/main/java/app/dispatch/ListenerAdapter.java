/*
 * Adapts one target object to dialog and list-selection callbacks. Each callback casts the target
 * to the type it expects, so an instance serves one role only. Selecting a slow-shutter mode
 * persists it and refreshes the mode tab. Confirming a dialog closes it and opens the app's
 * settings screen.
 */
package app.dispatch;

import app.analytics.PermissionHelper;
import app.billing.CameraSettings;
import app.filter.ui.SingleSelectAdapter;
import com.prilaren.zendavo.MainActivity;
import app.dialog.BaseDialog;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;

import java.util.Objects;

public final class ListenerAdapter
        implements BaseDialog.DialogListener, SingleSelectAdapter.OnItemSelectedListener, adcache.AdCache.LoadCallback {
    public final Object target;

    public ListenerAdapter(final Object target) {
        this.target = target;
    }

    @Override
    public void onItemSelected(final int n, final Object o) {
        SlowShutterLayout layout = (SlowShutterLayout) this.target;
        layout.scheduleAutoHide();
        // The settings instance is fetched and checked non-null before the mode is written to the
        // static store.
        Objects.requireNonNull(CameraSettings.getInstance());
        CameraSettings.store.putInt("slowShutterMode", n);
        layout.updateModeTab();
    }

    @Override
    public void onConfirm(final BaseDialog dialog) {
        MainActivity activity = (MainActivity) this.target;
        dialog.dismiss();
        new PermissionHelper(activity, null).openAppSettings();
    }
}
