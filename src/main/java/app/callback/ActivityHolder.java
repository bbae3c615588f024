package app.callback;

import com.prilaren.zendavo.MainActivity;

/**
 * Holds the main screen for dispatcher cases that act on it; MainActivity fills INSTANCE.
 */
public final class ActivityHolder {
    public MainActivity activity;

    public static final class ActivityHolderHelper {
        public static final ActivityHolder INSTANCE = new ActivityHolder();
    }
}
