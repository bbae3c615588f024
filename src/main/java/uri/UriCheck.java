package uri;

import android.text.TextUtils;

/**
 * Tells a content uri string from a plain file or asset path.
 */
public final class UriCheck {
    public static boolean isUri(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("content://");
    }
}
