// Stand-in for Mobile Ads' overlay launcher (Play services ads is not served here): there is no
// ad overlay to open, so nothing is launched.
package app.ads.overlay;

import android.content.Context;

public class OverlayLauncher {
    public static boolean launch(Context context, LauncherIntentInfo info, Object overlay, Object listener) {
        return false;
    }

    public static boolean launch(Context context, Object overlayInfo, boolean opened) {
        return false;
    }
}
