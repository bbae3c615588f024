/*
 * Listener that DeviceStatsTask adds to NetworkState.listeners. It asks ConfigManager for remote
 * config when given Boolean.TRUE while the billing user type is -1.
 */
package app.lifecycle;

import app.billing.AppState;
import app.billing.ConfigManager;
import camera.gesture.ResultCallback;

public final class FirstRunCallback implements ResultCallback {
    @Override
    public final void onResult(Object result) {
        Boolean isFirstRun = (Boolean) result;
        // A null or false result does nothing; a non-Boolean result throws ClassCastException.
        if (isFirstRun != null && isFirstRun) {
            AppState billingState = AppState.AppStateHolder.INSTANCE;
            if (billingState.getBillingUserType() == -1) {
                ConfigManager.getInstance().fetchRemoteConfig();
                return;
            }
        }
    }
}
