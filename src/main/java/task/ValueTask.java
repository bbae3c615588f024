/*
 * Ad cache entry that holds an AdView; destroy pauses the view and then destroys it, if one is
 * stored.
 */
package task;

import com.google.android.gms.ads.AdView;

public final class ValueTask extends CachedAd<AdView> {

    public ValueTask(String key) {
        super(key);
    }

    @Override
    public void destroy() {
        if (this.value != null) {
            this.value.pause();
            this.value.destroy();
        }
    }
}
