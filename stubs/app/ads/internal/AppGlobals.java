// Stand-in for Mobile Ads' internal service holder (Play services ads is not served here).
package app.ads.internal;

import app.ads.overlay.OverlayLauncher;
import app.ads5.ActivityLauncher;

public final class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();
    public final OverlayLauncher overlayLauncher = new OverlayLauncher();
    public final ActivityLauncher activityLauncher = new ActivityLauncher();
}
