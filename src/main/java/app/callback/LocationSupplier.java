/*
 * Supplies the device location for photos by listening to the GPS and network providers, and
 * formats coordinates as degrees, minutes and seconds. startUpdates registers two listeners when
 * position storing is enabled and a location permission is held, and stopUpdates unregisters them.
 * Each ProviderListener keeps its own latest fix and refreshes a shared cached copy with a
 * timestamp. getLastLocation prefers a live fix and falls back to the cache for 20 seconds. It
 * returns nothing once the listener array has been cleared.
 */
package app.callback;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.prilaren.zendavo.event.MainUIEvent;

import app.event.EventManager;
import app.permission.PermissionUtil;
import app.billing.CameraSettings;

public final class LocationSupplier {
    public final Context context;
    public final LocationManager locationManager;
    /**
     * Copy of the last good fix, shared by both listeners; cleared when a provider becomes
     * unavailable or is disabled, or when it is older than 20 seconds on read.
     */
    public Location cachedLocation;
    /**
     * Wall-clock milliseconds at which cachedLocation was stored, used for the 20 second expiry.
     */
    public long cachedTime;
    /**
     * Index 0 listens to GPS and index 1 to the network provider; null means updates are not
     * running.
     */
    public ProviderListener[] listeners;

    public LocationSupplier(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // formats a coordinate as degrees, minutes and seconds; a zero value gets no sign
    public static String toDms(double location) {
        String sign = location < 0 ? "-" : "";
        location = Math.abs(location);
        // Each part is truncated, not rounded: 12.5 gives 12 degrees, 0.5 * 60 = 30 minutes and 0
        // seconds, so "12°30'0\"".
        int degree = (int) location;
        boolean dZero = degree == 0;
        String ds = String.valueOf(degree);
        location = (location - degree) * 60;
        int minute = (int) location;
        boolean mZero = dZero && minute == 0;
        String ms = String.valueOf(minute);
        location = location - minute;
        int second = (int) (location * 60);
        boolean sZero = mZero && second == 0;
        String ss = String.valueOf(second);
        // The sign is dropped only when degrees, minutes and seconds are all zero, so -0.00001
        // prints as 0°0'0" while -0.5 keeps it as -0°30'0".
        if (sZero) {
            sign = "";
        }
        return sign + ds + "°" + ms + "'" + ss + "\"";
    }

    public void stopUpdates() {
        if (listeners == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isCoarsePermissionGranted = PermissionUtil.checkPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean isFinePermissionGranted = PermissionUtil.checkPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // If neither permission is held, the method returns with the listeners and the array
            // left as they are.
            if (!isCoarsePermissionGranted && !isFinePermissionGranted) {
                return;
            }
        }

        for (int i = 0; i < listeners.length; i++) {
            locationManager.removeUpdates(listeners[i]);
            listeners[i] = null;
        }
        listeners = null;
    }

    public Location getLastLocation() {
        if (listeners != null) {
            // Array order makes a GPS fix win over a network fix when both exist.
            for (ProviderListener listener : listeners) {
                if (listener.location != null) {
                    return listener.location;
                }
            }
            if (cachedLocation != null) {
                // the cached location is only used for 20 seconds
                long now = System.currentTimeMillis();
                // A cache stored at time T is returned up to T + 20000 ms and cleared on the first
                // read after that.
                if (now <= cachedTime + 20000) {
                    return cachedLocation;
                } else {
                    cachedLocation = null;
                }
            }
        }
        return null;
    }

    public boolean startUpdates() {
        boolean storePosition = CameraSettings.getInstance().isStorePosition();
        // Calling again while updates are running does nothing, so listeners are never registered
        // twice.
        if (storePosition && listeners == null) {
            boolean isCoarsePermissionGranted = true;
            boolean isFinePermissionGranted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isCoarsePermissionGranted = PermissionUtil.checkPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                isFinePermissionGranted = PermissionUtil.checkPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (!isCoarsePermissionGranted && !isFinePermissionGranted) {
                    // This is the only false result; the disabled and already-running cases both
                    // return true.
                    return false;
                }
            }

            // Both listeners are always created, even when a provider is missing or its permission
            // is denied, so getLastLocation can iterate without null checks.
            listeners = new ProviderListener[2];
            listeners[0] = new ProviderListener();
            listeners[1] = new ProviderListener();
            if (isCoarsePermissionGranted && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                // Updates are requested every 1000 ms with no minimum distance.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        1000, 0, listeners[1]);
            }
            if (isFinePermissionGranted && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        1000, 0, listeners[0]);
            }
        } else if (!storePosition) {
            // Turning position storing off stops any running updates.
            stopUpdates();
        }
        return true;
    }

    public final class ProviderListener implements LocationListener {
        public Location location;

        @Override
        public void onLocationChanged(Location location) {
            // a location at latitude 0 and longitude 0 is treated as not available
            if (location != null
                    && (location.getLatitude() != 0
                    || location.getLongitude() != 0)) {
                EventManager
                        .getInstance()
                        .post(MainUIEvent.EVENT_LOCATION_CHANGED);
                this.location = location;
                // The cache is refreshed from getLastLocation, so it holds the GPS fix when one
                // exists even if this callback came from the network provider.
                Location lastLocation = getLastLocation();
                if (lastLocation == null) {
                    // getLastLocation returns null here once stopUpdates has cleared the array, so
                    // a late callback does not refresh the cache.
                    Log.d("LocationSupplier", "### asked to cache location when location not available");
                } else {
                    // A copy is stored, so later changes to the listener's fix object do not
                    // change the cache.
                    cachedLocation = new Location(lastLocation);
                    cachedTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Losing a provider clears both its own fix and the shared cache, so no stale position
            // is reported until a new fix arrives.
            if (status == LocationProvider.OUT_OF_SERVICE || status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                this.location = null;
                cachedLocation = null;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            // Disabling a provider has the same effect as it going out of service.
            location = null;
            cachedLocation = null;
        }
    }
}
