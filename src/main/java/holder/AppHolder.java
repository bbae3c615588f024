package holder;

import android.app.Application;

/**
 * Process-wide application holder, filled by App.onCreate.
 */
public final class AppHolder {
    public static Application application;
}
