// Stand-in for Mobile Ads' overlay launch intent info (Play services ads is not served here).
package app.ads.overlay;

public class LauncherIntentInfo {
    public boolean preferActivityContext;
    public Object launchListener;
}
