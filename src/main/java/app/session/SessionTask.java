/*
 * Releases the held AdView by pausing and then destroying it. A null handle makes release do
 * nothing.
 */
package app.session;

import com.google.android.gms.ads.AdView;

public final class SessionTask extends AbstractTask<AdView> {
    @Override
    public final void release() {
        AdView adapter = this.handle;
        if (adapter != null) {
            adapter.pause();
            this.handle.destroy();
        }
    }
}
