/*
 * Tracks device location for the activity through LocationManager and formats coordinates as
 * degree, minute and second text. startUpdates creates two listeners and registers them on the GPS
 * and network providers, each only if that provider exists and its permission is held. Each
 * accepted fix is stored on its listener and refreshes a shared time-stamped copy. getLocation
 * prefers the GPS fix, then the network fix, then a recent copy. stopUpdates unregisters the
 * listeners and drops the array.
 */
package app.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.billing.CameraSettings;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.event.MainUIEvent;

public final class LocationSupplier {
    public final MainActivity activity;
    public final LocationManager locationManager;

    /**
     * Index 0 listens to GPS and index 1 to the network provider; null means updates are off, and
     * startUpdates adds nothing while this is non-null.
     */
    public LocationUpdateListener[] listeners;
    /**
     * Copy of the last accepted fix, valid for 20000 ms after cachedLocationTime: stamped at
     * 1,000,000 it is served up to 1,020,000 and cleared by a getLocation call at 1,020,001.
     */
    public Location cachedLocation;
    public long cachedLocationTime;

    public LocationSupplier(MainActivity activity) {
        this.activity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Units are truncated, not rounded. Example: -0.5 gives degree 0, minute 30 and second 0, and
     * the minus sign is kept because minute is not zero. For -0.0001, the 0.36 seconds truncate,
     * so all three units are 0 and the sign is dropped.
     */
    public static String toDms(double value) {
        String negative = value < 0.0 ? "-" : "";
        double absValue = Math.abs(value);
        int degree = (int) absValue;
        boolean mostSignificantUnitIsZero = degree == 0;
        String degreeText = String.valueOf(degree);

        double minutes = (absValue - degree) * 60.0;
        int minute = (int) minutes;
        mostSignificantUnitIsZero &= (minute == 0);
        String minuteText = String.valueOf(minute);

        int second = (int) ((minutes - minute) * 60.0);
        mostSignificantUnitIsZero &= (second == 0);
        String secondText = String.valueOf(second);

        // a value that shows as 0°0'0" gets no sign
        String sign = mostSignificantUnitIsZero ? "" : negative;
        return UserResearchHelper.concatTo(new StringBuilder().append(sign).append(degreeText).append("°").append(minuteText).append("'"), secondText, "\"");
    }

    public final void stopUpdates() {
        if (listeners != null) {
            // Without either permission on API 23 and later this returns before removeUpdates, so
            // listeners stays set and a later startUpdates registers nothing.
            if (Build.VERSION.SDK_INT >= 23) {
                final boolean coarse = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                final boolean fine = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (!coarse && !fine) {
                    return;
                }
            }
            for (int i = 0; i < listeners.length; ++i) {
                locationManager.removeUpdates(listeners[i]);
                listeners[i] = null;
            }
            listeners = null;
        }
    }

    /**
     * Checks listeners in array order, so a GPS fix wins over a network fix. The cached copy is
     * consulted only when neither listener has a fix and listeners is non-null.
     */
    public final Location getLocation() {
        if (listeners != null) {
            for (LocationUpdateListener listener : listeners) {
                if (listener.lastLocation != null) {
                    return listener.lastLocation;
                }
            }
            if (cachedLocation != null) {
                if (System.currentTimeMillis() <= cachedLocationTime + 20000) {
                    return cachedLocation;
                } else {
                    // 20秒前的定位才缓存，太久的不缓存
                    cachedLocation = null;
                }
            }
        }
        return null;
    }

    public final void startUpdates() {
        boolean storePosition = CameraSettings.getInstance().isStorePosition();
        // Runs only when position storing is on and no listeners exist yet; with storing off it
        // stops any running updates instead.
        if (storePosition && listeners == null) {
            boolean coarse = true;
            boolean fine = true;
            if (Build.VERSION.SDK_INT >= 23) {
                coarse = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                fine = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (!coarse && !fine) {
                    return;
                }
            }
            // Both listeners are created even if a provider is missing or not permitted; such a
            // listener just keeps a null fix.
            listeners = new LocationUpdateListener[2];
            listeners[0] = new LocationUpdateListener();
            listeners[1] = new LocationUpdateListener();
            if (coarse && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        1000, // 1000毫秒更新一次
                        0,
                        listeners[1]);
            }
            if (fine && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        1000, // 1000毫秒更新一次
                        0,
                        listeners[0]);
            }
        } else if (!storePosition) {
            stopUpdates();
        }
    }

    public final class LocationUpdateListener implements LocationListener {
        public Location lastLocation;

        @Override
        public final void onLocationChanged(Location location) {
            // A null fix, or one at exactly latitude 0 and longitude 0, is ignored: no event is
            // posted and the stored fixes stay unchanged.
            if (location != null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(MainUIEvent.EVENT_LOCATION_CHANGED);
                lastLocation = location;
                // Caches the preferred fix from getLocation, which may be the GPS listener's fix
                // rather than this one; when it returns null nothing is cached.
                Location current = LocationSupplier.this.getLocation();
                if (current == null) {
                    Log.d("LocationSupplier", "### asked to cache location when location not available");
                    return;
                }
                LocationSupplier.this.cachedLocation = new Location(current);
                LocationSupplier.this.cachedLocationTime = System.currentTimeMillis();
            }
        }

        @Override
        public final void onStatusChanged(String s, int i, Bundle bundle) {
            // Statuses 0 and 1 are LocationProvider.OUT_OF_SERVICE and TEMPORARILY_UNAVAILABLE;
            // both drop this listener's fix and the shared cache.
            if (i == 0 || i == 1) {
                lastLocation = null;
                LocationSupplier.this.cachedLocation = null;
            }
        }

        @Override
        public final void onProviderEnabled(String s) {
        }

        @Override
        public final void onProviderDisabled(String s) {
            // Drops the shared cache too, even if the other listener still holds a fix that
            // getLocation can return.
            lastLocation = null;
            LocationSupplier.this.cachedLocation = null;
        }
    }
}
