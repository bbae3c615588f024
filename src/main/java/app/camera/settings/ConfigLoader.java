/*
 * Keeps one shared Config parsed from JSON, loaded locally first and then from the network.
 * loadLocalConfig fills config from a cached copy in app storage, or from the bundled asset when
 * the cache is missing or cannot be parsed. loadConfig does that, then fetches a versioned remote
 * copy. On success it replaces config, runs the caller's callback, caches the raw text in the
 * background and may record a movie-filter rating choice. getConfig starts this on first use.
 */
package app.camera.settings;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.bean.Config;

import app.camera.util.CommonUtil;
import e.h.h.config.settings.MovieFilterSettings;
import app.util.AssetHelper;
import app.util.MainThreadExecutor;
import app.util.RandomUtil;
import app.util.UrlUtil;
import app.util.http.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.TimeZone;

public class ConfigLoader {

    public static ConfigLoader instance;

    /**
     * Null until a local or remote load succeeds. The network callback can replace it at any later
     * time.
     */
    public Config config;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * On the first call, returns whatever loadLocalConfig produced synchronously. The remote
     * result arrives later through the callback and replaces config then.
     */
    public synchronized Config getConfig() {
        if (config == null) {
            loadConfig(null);
        }
        return config;
    }

    public final String getConfigPath() {
        return App.appContext.getFilesDir() + "/config/config.json";
    }

    /**
     * Acts only when tryRate is true, the config shows the movie filter and the stored rating
     * choice is -1. It then draws a number from 1 to 100 and records 1 if the draw is at most
     * getFilterRating, otherwise 0. For example, with a rating of 30, draws 1 to 30 record 1,
     * which is about 30 percent of runs.
     */
    public final void applyMovieFilter(boolean tryRate) {
        if (config == null) {
            return;
        }
        if (tryRate) {
            if (config.isShowMovieFilter() && MovieFilterSettings.Holder.INSTANCE.getMovieFilterRateUs() == -1) {
                int rate = RandomUtil.random.nextInt(100) + 1;
                if (rate <= config.getFilterRating()) {// 满足条件
                    MovieFilterSettings.Holder.INSTANCE.recordMovieFilterRateUs(1);
                } else {
                    MovieFilterSettings.Holder.INSTANCE.recordMovieFilterRateUs(0);
                }
            }
        }
    }

    public void loadConfig(final Runnable onLoadSuccess) {
        synchronized (this) {
            // The local load runs first so config is usable before the network answers. It does
            // nothing if config is already set.
            loadLocalConfig();
            String url = UrlUtil.buildVersionedUrl("config/config.json");
            final String configPath = getConfigPath();
            CommonUtil.httpGet(url, new TypeReference<String>() {
            }, new RequestCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.setTimeZone(TimeZone.getDefault());
                        // Unknown JSON properties are ignored. A parse failure is swallowed,
                        // leaving the previous config in place and skipping the callback.
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        config = objectMapper.readValue(result, Config.class);
                        // The callback runs before the cache write and the rating step, and only
                        // after a successful remote parse.
                        if (onLoadSuccess != null) {
                            onLoadSuccess.run();
                        }
                        // The raw response text, not the parsed object, is written to configPath
                        // on a background executor, so the next loadLocalConfig reads this
                        // version.
                        MainThreadExecutor.backgroundExecutor.execute(() -> CommonUtil.writeStringToFile(result, configPath));
                        // This is the only call with tryRate set to true, so a rating choice is
                        // drawn only after a remote load succeeds.
                        applyMovieFilter(true);
                    } catch (IOException e) {
                    }
                }
            });
        }
    }

    /**
     * Any failure, including a missing or broken asset, is swallowed. In that case config keeps
     * whatever value it had reached, possibly null.
     */
    public final void loadLocalConfig() {
        if (config != null) {
            return;
        }
        String configPath = getConfigPath();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            String json;
            if (new File(configPath).exists()) {
                json = CommonUtil.readFileToString(configPath);
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setTimeZone(TimeZone.getDefault());
                try {
                    config = objectMapper.readValue(json, Config.class);
                } catch (IOException e) {
                    config = null;
                }
            }
            // Reached when the cache file is absent or failed to parse. The bundled asset is then
            // the last source.
            if (config == null) {
                InputStream inputStream = AssetHelper.instance.openAsset("config/config.json");
                json = CommonUtil.readStreamContent(inputStream);
                inputStream.close();
                config = objectMapper.readValue(json, Config.class);
            }
            // With tryRate false this call returns without drawing a rating.
            applyMovieFilter(false);
        } catch (Throwable throwable) {
        }
    }

}
