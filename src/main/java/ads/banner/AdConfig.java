/*
 * Holds banner and pop ad unit ids, a fixed Channel and a fixed package name as static constants,
 * all set once when the class loads.
 */
package ads.banner;

import android.content.Context;

import app.analytics.AppStoreUtils;
import app.callback.DefaultValues;

import app.channel.Channel;

public final class AdConfig {
    public static final String bannerAdUnitId;
    public static final String popAdUnitId;
    public static final Channel platform;
    public static final String packageName;

    static {
        // An index of 0 picks the first id in both branches below, and any other value picks the
        // second.
        final int index = DefaultValues.DEFAULT_VALUE;
        if (index == 0) {
            bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
        } else {
            bannerAdUnitId = "ca-app-pub-0000000000000000/0000000003";
        }
        if (index == 0) {
            popAdUnitId = "ca-app-pub-3940256099942544/1033173712";
        } else {
            popAdUnitId = "ca-app-pub-0000000000000000/0000000004";
        }
        Context appContext = AppStoreUtils.appContext;
        platform = Channel.VERSION_GP;
        packageName = "org.example.app";
    }
}
