package app.notch;

import android.os.Build;

import app.notch.api.NotchHelper;

/**
 * Holds the notch helper chosen for this device; the base activities pick it on first use.
 */
public final class NotchManager {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    public NotchHelper helper;

    public static final class Holder {
        public static final NotchManager INSTANCE = new NotchManager();
    }

    public static NotchManager getInstance() {
        return Holder.INSTANCE;
    }
}
