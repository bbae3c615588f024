/*
 * Single-method callback that receives a non-null ShowResult through onAdLoaded.
 */
package ads.listener;

import androidx.annotation.RecentlyNonNull;

public interface AdLoadListener {
    void onAdLoaded(@RecentlyNonNull ShowResult result);
}
