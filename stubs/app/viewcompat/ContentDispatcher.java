// Stands in for AndroidX core's ViewCompat.performReceiveContent (not in the served core version):
// with no content receiver on the view, nothing is taken and the whole payload comes back.
package app.viewcompat;

import android.view.View;

public final class ContentDispatcher {
    /** Returns null when the view took all of the content, else the payload. */
    public static ContentPayload dispatchContent(View view, ContentPayload payload) {
        return payload;
    }
}
