/*
 * Stores the movie-filter rating choice and the tutorial-shown flags in the default preference
 * store. The rating choice is recorded only once: -1 means unset, and the first record call stores
 * its value and logs which test group the user is in.
 */
package e.h.h.config.settings;

import app.camera.util.Analytics;
import app.prefs.PreferenceStore;
import app.config.SharedConfig;

public class MovieFilterSettings {
    public final PreferenceStore preferences;

    public static class Holder {
        public static final MovieFilterSettings instance = new MovieFilterSettings();
    }

    public static MovieFilterSettings getInstance() {
        return Holder.instance;
    }

    private MovieFilterSettings() {
        preferences = SharedConfig.getInstance().getDefaultStore();
    }

    public int getMovieFilterRateUs() {
        // Stays -1 until recordMovieFilterRateUs runs for the first time.
        return preferences.storage.getInt("movieFilterRateUs", -1);
    }

    public boolean hasShownRateUs(String category) {
        return preferences.getBoolean("hasShowMovieFilterRateUs_" + category, false);
    }

    public boolean shouldShowTutorial(int filterId) {
        // Filter id 0 never shows a tutorial. Any other id shows one until setTutorialShown stores
        // true for that id.
        return filterId != 0 && !preferences.getBoolean("KEY_HAS_SHOW_TUTORIAL_" + filterId, false);
    }

    public void setRated(boolean rated) {
        preferences.storage.putBoolean("KEY_HAS_RATE", rated);
    }

    public void setTutorialShown(int filterId, boolean shown) {
        preferences.storage.putBoolean("KEY_HAS_SHOW_TUTORIAL_" + filterId, shown);
    }

    public void recordMovieFilterRateUs(int hasRate) {
        // Only the first call writes; later calls change nothing and log nothing. A value of 0
        // logs the non-incentive group event, and any other value logs the incentive group event.
        if (getMovieFilterRateUs() == -1) {
            preferences.storage.putInt("movieFilterRateUs", hasRate);
            if (hasRate == 0) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "激励评星测试_非激励用户", "1.3.3");
            } else {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "激励评星测试_激励用户", "1.3.3");
            }
        }
    }
}
