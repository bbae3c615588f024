package app.tracking;

import android.content.Context;

import app.analytics.CameraAnalytics;

/**
 * Usage tracking: startup hands it the app context to set up Firebase Analytics.
 */
public final class UsageReporter {
    public static void init(Context context) {
        CameraAnalytics.initAnalytics(context);
    }
}
