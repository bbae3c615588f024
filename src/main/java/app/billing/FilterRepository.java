/*
 * Shared store of camera filters parsed from bundled JSON assets. loadFilterGroups reads the
 * groups, drops the ones that are not usable yet and fills each filter's missing fields from its
 * group in initFilters. It also holds the selected filter and default strength. In CCD mode it
 * reports no filter and full strength. Both loaders are synchronized and run only while their list
 * is empty, so a failed load is tried again on the next access.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AppStoreUtils;
import app.analytics.AssetReader;
import app.analytics.DefaultParamsHolder;
import app.camera.support.FileUtil;
import app.util.ByteAndBundleUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.zendavo.bean.FilterGroup;
import com.prilaren.zendavo.bean.FilterIntro;
import com.prilaren.zendavo.bean.LocalizedName;
import com.prilaren.zendavo.bean.filter.Filter;
import app.dialog.FilterUnlockDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.prefs.PreferenceStore;
import app.config.SharedConfig;

public final class FilterRepository {
    public static volatile FilterRepository instance;
    public final LinkedHashMap pendingItems;
    public static File filterDir;
    public Filter selectedFilter;
    /**
     * Used only outside CCD mode, where getStrength returns 1.0 instead.
     */
    public float defaultStrength;
    public ArrayList filterGroups;
    public List<FilterIntro> filterIntros;
    public FilterUnlockDialog introDialog;

    public static final class FilterSelection {
        public Filter filter;
        public float strength;
    }

    public FilterRepository() {
        super();
        this.defaultStrength = 0.8F;
        this.pendingItems = new LinkedHashMap();
    }

    /**
     * The count is stored per category under "<categoryName>_unlock_fail_count". It is 0 for a
     * null filter, an empty category or a category with no stored count.
     */
    public static int getUnlockFailCount(Filter filter) {
        if (filter != null && !TextUtils.isEmpty(filter.categoryName)) {
            PreferenceStore preferences = SharedConfig.getInstance().getDefaultStore();
            String key = filter.categoryName + "_unlock_fail_count";
            return preferences.getInt(key, 0);
        } else {
            return 0;
        }
    }

    public static FilterRepository getInstance() {
        if (instance == null) {
            synchronized (FilterRepository.class) {
                if (instance == null) {
                    instance = new FilterRepository();
                }
            }
        }
        return instance;
    }

    /**
     * categoryName and rateUs always come from the group. Ratio and description are copied only
     * when the filter's own value is missing. The title falls back to the group title, then to a
     * generated name: the third filter in a group without titles gets the group's display name
     * followed by " #03".
     */
    public static void initFilters(FilterGroup group) {
        int i = 0;
        List filters = group.filters;
        while (i < filters.size()) {
            Filter filter = (Filter) filters.get(i);
            filter.categoryName = group.name;
            if (filter.ratio == null) {
                filter.ratio = group.ratio;
            }

            filter.rateUs = group.rateUs;
            if (TextUtils.isEmpty(filter.getTitle())) {
                filter.title = group.title;
                if (TextUtils.isEmpty(filter.getTitle())) {
                    filter.title = new LocalizedName();
                    // %02d zero-pads the 1-based position, so i = 2 gives "03". Locale.ROOT keeps
                    // the digits ASCII in every locale.
                    String format = String.format(Locale.ROOT, "%02d", i + 1);
                    filter.title.setName(group.getDisplayName() + " #" + format);
                }
            }

            if (TextUtils.isEmpty(filter.getDesc())) {
                filter.desc = group.desc;
            }

            filter.updateDownloadState();
            ++i;
        }

    }

    public final List<FilterGroup> getFilterGroups() {
        if (filterGroups == null || filterGroups.size() == 0) {
            loadFilterGroups();
        }

        // Returns a new list, so callers cannot add to or remove from the cached groups.
        return new ArrayList<>(this.filterGroups);
    }

    public final float getStrength() {
        LinkedHashMap functionNames = FunctionModeManager.functionNames;
        return FunctionModeManager.getInstance().isCcdMode() ? 1.0F : this.defaultStrength;
    }

    public final Filter getSelectedFilter() {
        LinkedHashMap functionNames = FunctionModeManager.functionNames;
        // In CCD mode no filter applies, but selectedFilter is kept for when the mode changes.
        if (FunctionModeManager.getInstance().isCcdMode()) {
            Objects.requireNonNull(ByteAndBundleUtils.getInstance());
            return null;
        }
        return this.selectedFilter;
    }

    public final synchronized void loadFilterGroups() {
        if (this.filterGroups == null || this.filterGroups.size() == 0) {
            try {
                AssetReader assetReader = AssetReader.INSTANCE;
                InputStream inputStream = assetReader.openAsset("config/filters.json");
                String json = FileUtil.readStream(inputStream);
                FilterGroupTypeToken groupListType = new FilterGroupTypeToken();
                // disable changes the shared mapper, so every other user of
                // DefaultParamsHolder.defaultParams also ignores unknown properties from here on.
                ObjectMapper objectMapper = DefaultParamsHolder.defaultParams;
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                List groups = objectMapper.readValue(json, groupListType);
                // The list is replaced only after the parse succeeds, so an IOException leaves the
                // earlier value as it was.
                this.filterGroups = new ArrayList();
                Iterator iterator = groups.iterator();

                while (true) {
                    FilterGroup group;
                    while (true) {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        group = (FilterGroup) iterator.next();
                        if (group.filters != null) {
                            Context context = AppStoreUtils.appContext;
                            // Groups with null filters are skipped. Rate-us groups are skipped
                            // while no rate-us action is stored. A group is kept when it is not
                            // rate-us or the action is already set. Kept groups keep the order
                            // they have in the JSON.
                            if (!group.rateUs || BillingPrefs.Holder.INSTANCE.getMovieFilterRateUs() != -1) {
                                break;
                            }
                        }
                    }

                    initFilters(group);
                    this.filterGroups.add(group);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Follows the same pattern as loadFilterGroups. On an IOException, filterIntros keeps its
     * earlier value, so the next call tries again.
     */
    public final synchronized void loadFilterIntros() {
        if (this.filterIntros == null || this.filterIntros.size() == 0) {
            try {
                AssetReader assetReader = AssetReader.INSTANCE;
                InputStream inputStream = assetReader.openAsset("config/filter_intro.json");
                String json = FileUtil.readStream(inputStream);
                FilterIntroTypeToken introType = new FilterIntroTypeToken();
                ObjectMapper objectMapper = DefaultParamsHolder.defaultParams;
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                this.filterIntros = objectMapper.readValue(json, introType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
