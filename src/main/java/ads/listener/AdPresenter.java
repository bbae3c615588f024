package ads.listener;

import androidx.annotation.RecentlyNonNull;

/**
 * Receives an ActivityAdShower
 */
public interface AdPresenter {
    /**
     * Called with the shower to present
     */
    void present(@RecentlyNonNull ActivityAdShower shower);
}
