/*
 * Network callback that records availability in NetworkState and notifies its listeners each time
 * a network becomes available or is lost. Both handlers call the superclass first.
 */
package app.analytics;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        NetworkState.isAvailable = true;
        NetworkState.notifyListeners();
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        NetworkState.isAvailable = false;
        NetworkState.notifyListeners();
    }
}
