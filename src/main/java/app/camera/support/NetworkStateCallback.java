/*
 * Records network availability in NetworkState.connected before calling notifyListeners, because
 * listeners receive that static flag rather than the Network argument.
 */
package app.camera.support;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        NetworkState.connected = true;
        NetworkState.notifyListeners();
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        NetworkState.connected = false;
        NetworkState.notifyListeners();
    }
}
