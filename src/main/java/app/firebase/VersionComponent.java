package app.firebase;

import android.content.Context;

/**
 * A library version read from the app context.
 */
public final class VersionComponent {
    public interface Extractor {
        String extract(Context context);
    }
}
