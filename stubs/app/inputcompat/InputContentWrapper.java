// Stands in for AndroidX core's InputContentInfoCompat internals: content an input method commits.
package app.inputcompat;

import android.content.ClipDescription;
import android.net.Uri;

public final class InputContentWrapper {
    public final Impl impl;

    public InputContentWrapper(Impl impl) {
        this.impl = impl;
    }

    public interface Impl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        Object getInputContentInfo();

        void requestPermission();
    }
}
