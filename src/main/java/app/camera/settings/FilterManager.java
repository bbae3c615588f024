/*
 * Loads filter groups and filter intros from JSON assets and keeps them in one shared instance.
 * reload runs both loaders. Each loader parses only while its list is null or empty, so once
 * something has loaded, later calls do nothing. Group loading drops groups that have no filters
 * list, and drops groups marked rateUs when ConfigLoader's config has isShowMovieFilter false.
 * Each kept filter inherits the category, ratio, rateUs flag and any missing title or description
 * from its group, and refreshes its download state. Read or parse errors are printed and leave the
 * list as it was.
 */
package app.camera.settings;

import android.text.TextUtils;

import camera.gesture.ResultCallback;
import app.camera.util.CommonUtil;
import app.util.AssetHelper;
import app.util.ConfigHolder;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.zendavo.bean.Filter;
import com.prilaren.zendavo.bean.FilterGroup;
import com.prilaren.zendavo.bean.FilterIntro;
import com.prilaren.zendavo.util.download.DownloadState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilterManager {

    /**
     * Created by the first getInstance call; the second check inside the class lock stops two
     * racing callers from each creating an instance.
     */
    public static FilterManager instance;
    public List<FilterIntro> filterIntros;
    public List<FilterGroup> filterGroups;
    public Filter currentFilter;
    public float defaultRatio = 0.8f;

    public boolean loaded = false;

    public static FilterManager getInstance() {
        if (instance == null) {
            synchronized (FilterManager.class) {
                if (instance == null) {
                    instance = new FilterManager();
                }
            }
        }
        return instance;
    }

    // Stores the new download state on the filter and passes it on to the callback, if any.
    public static void onDownloadStateChanged(Filter filter, ResultCallback<DownloadState> callback, String path,
                                              long current, long total, DownloadState downloadState) {
        filter.downloadState = downloadState;
        if (callback != null) {
            callback.onResult(downloadState);
        }
    }

    /**
     * Synchronized on the instance like both loaders, so concurrent callers cannot interleave
     * loads.
     */
    public synchronized void reload() {
        loadFilterGroups();
        loadFilterIntros();
    }

    public final synchronized void loadFilterGroups() {
        // An empty list counts as not loaded, so a config with no usable groups is read again on
        // every call.
        if (filterGroups == null || filterGroups.size() == 0) {
            try {
                String group = CommonUtil.readStreamToString(AssetHelper.instance.openAsset("config/filters.json"));
                TypeReference<List<FilterGroup>> type = new TypeReference<List<FilterGroup>>() {
                };
                ObjectMapper mapper = ConfigHolder.defaultConfig;
                // configure changes the shared mapper itself, so later users of
                // ConfigHolder.defaultConfig also ignore unknown properties.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                List<FilterGroup> fgs = mapper.readValue(group, type);
                filterGroups = new ArrayList<>();
                for (FilterGroup filterGroup : fgs) {
                    // A group whose filters list is null is left out of filterGroups entirely.
                    if (filterGroup.filters != null) {
                        if (filterGroup.rateUs && !ConfigLoader.getInstance().getConfig().isShowMovieFilter()) {
                            continue;
                        }
                        // 设置名字
                        List<Filter> filters = filterGroup.filters;
                        for (int i = 0; i < filters.size(); i++) {
                            Filter filter = filters.get(i);
                            filter.categoryName = filterGroup.name;
                            filter.ratio = filterGroup.ratio;
                            filter.rateUs = filterGroup.rateUs;
                            // The title falls back to the group's title, and then to the display
                            // name plus a two-digit position. For example, the third filter of a
                            // group shown as Film becomes "Film #03"; Locale.ROOT keeps the digits
                            // ASCII.
                            if (TextUtils.isEmpty(filter.title)) {
                                filter.title = filterGroup.title;
                            }
                            if (TextUtils.isEmpty(filter.title)) {
                                filter.title = filterGroup.getDisplayName() + " #" + String.format(Locale.ROOT, "%02d", i + 1);
                            }
                            if (TextUtils.isEmpty(filter.desc)) {
                                filter.desc = filterGroup.desc;
                            }
                            filter.updateDownloadState();
                        }
                        filterGroups.add(filterGroup);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized void loadFilterIntros() {
        if (filterIntros == null || filterIntros.size() == 0) {
            try {
                String intros = CommonUtil.readStreamToString(AssetHelper.instance.openAsset("config/filter_intro.json"));
                TypeReference<List<FilterIntro>> type = new TypeReference<List<FilterIntro>>() {
                };
                ObjectMapper mapper = ConfigHolder.defaultConfig;
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // The parsed result is stored as is, so a JSON null or an empty array leaves the
                // list to be read again on the next call.
                filterIntros = mapper.readValue(intros, type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
