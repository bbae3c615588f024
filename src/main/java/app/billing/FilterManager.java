/*
 * Loads filter groups and intros from JSON assets on demand into one shared instance, and tracks
 * the selected filter and its blend alpha. Before loadFilterGroups keeps a group, it fills that
 * group's filters with defaults from the group through initFilters. While CCD function mode is
 * active, getCurrentFilter returns null and getAlpha returns 1.0, whatever the stored selection
 * and default alpha are.
 */
package app.billing;

import app.config.SharedConfig;
import app.camera.support.AssetReader;
import app.camera.support.FileUtil;
import app.camera.support.SharedInstanceHolder;
import app.camera.support.StoreOpener;
import app.dialog.FilterUnlockDialog;
import app.util.ByteAndBundleUtils;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.zendavo.bean.FilterGroup;
import com.prilaren.zendavo.bean.FilterIntro;
import com.prilaren.zendavo.bean.LocalizedName;
import com.prilaren.zendavo.bean.filter.Filter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class FilterManager {
    public static File cacheDirectory;
    public static volatile FilterManager instance;
    public List<FilterIntro> intros;
    public ArrayList groups;
    public FilterUnlockDialog unlockDialog;
    public float defaultAlpha = 0.8f;
    public final LinkedHashMap filterCache = new LinkedHashMap();
    public Filter selectedFilter;
    public boolean filterChanged;

    public static final class FilterSelection {
        public float alpha;
        public Filter filter;
    }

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

    public final float getAlpha() {
        if (FunctionMode.FunctionModeHolder.INSTANCE.isCcdMode()) {
            return 1.0f;
        }
        return this.defaultAlpha;
    }

    public final Filter getCurrentFilter() {
        if (FunctionMode.FunctionModeHolder.INSTANCE.isCcdMode()) {
            ByteAndBundleUtils.getInstance();
            return null;
        }
        return this.selectedFilter;
    }

    public static int getUnlockFailCount(Filter filter) {
        if (filter == null || TextUtils.isEmpty(filter.categoryName)) {
            return 0;
        }
        // The count is kept per category in the "app_state" store. For example, category "Retro"
        // reads the key "Retro_unlock_fail_count". The result is 0 when that key is absent or the
        // filter has no category.
        return SharedConfig.getInstance().getStore("app_state").storage.getInt(filter.categoryName + "_unlock_fail_count", 0);
    }

    public static void initFilters(FilterGroup group) {
        List<Filter> filters = group.filters;
        for (int j = 0; j < filters.size(); j++) {
            Filter filter = filters.get(j);
            filter.categoryName = group.name;
            // Ratio, title and description come from the group only when the filter lacks its own,
            // while categoryName and rateUs are always overwritten with the group's values.
            if (filter.ratio == null) {
                filter.ratio = group.ratio;
            }
            filter.rateUs = group.rateUs;
            if (TextUtils.isEmpty(filter.getTitle())) {
                filter.title = group.title;
                if (TextUtils.isEmpty(filter.getTitle())) {
                    // When neither the filter nor the group has a title, a numbered name is built
                    // from the 1-based position. For example, the third filter of a group shown as
                    // "Film" becomes "Film #03".
                    filter.title = new LocalizedName();
                    filter.title.setName(group.getDisplayName() + " #" + String.format(Locale.ROOT, "%02d", Integer.valueOf(j + 1)));
                }
            }
            if (TextUtils.isEmpty(filter.getDesc())) {
                filter.desc = group.desc;
            }
            filter.updateDownloadState();
        }
    }

    public final synchronized void loadFilterIntros() {
        // Loads only while the list is null or empty. A read or parse failure leaves intros as it
        // was, so a later call tries again.
        if (this.intros == null || this.intros.size() == 0) {
            try {
                String json = FileUtil.readStream(AssetReader.instance.openAsset("config/filter_intro.json"));
                FilterIntroListType listType = new FilterIntroListType();
                ObjectMapper mapper = SharedInstanceHolder.sharedInstance;
                // This changes the shared mapper for all its users, so unknown JSON fields are
                // ignored instead of failing the parse.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                this.intros = mapper.readValue(json, listType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized void loadFilterGroups() {
        if (this.groups == null || this.groups.size() == 0) {
            try {
                String json = FileUtil.readStream(AssetReader.instance.openAsset("config/filters.json"));
                FilterGroupListType listType = new FilterGroupListType();
                ObjectMapper mapper = SharedInstanceHolder.sharedInstance;
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                List<FilterGroup> filterGroups = mapper.readValue(json, listType);
                // The old list is replaced only after parsing succeeds, so a parse failure leaves
                // groups unchanged.
                this.groups = new ArrayList();
                for (FilterGroup group : filterGroups) {
                    // Groups without a filter list are dropped.
                    if (group.filters != null) {
                        Context context = StoreOpener.context;
                        // Rate-us groups are kept only once a rate-us type has been stored in
                        // AppState, and are left out until then.
                        if (!group.rateUs || AppState.AppStateHolder.INSTANCE.getMovieFilterRateUs() != -1) {
                            initFilters(group);
                            this.groups.add(group);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
