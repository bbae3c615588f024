package ads.listener;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

/**
 * Interface for shower which could show ad in activity
 */
public interface ActivityAdShower {

    interface ShowCallback {
        /**
         * Receives the ShowResult once show() finishes.
         */
        void onAdLoaded(ShowResult result);
    }

    void show(@RecentlyNonNull Activity activity, @RecentlyNonNull ShowCallback callback);
}
