/*
 * Returns the platform grant result for the media-location permission in the given context,
 * without prompting the user.
 */
package app.camera;

import android.Manifest;
import android.content.Context;

public final class PermissionHelper {
    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
    }
}
