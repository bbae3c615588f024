/*
 * Base class for downloadable filters. Each subclass names its resource by a path relative to the
 * filter root. This class turns that path into a remote URL through a config lookup, an asset
 * path, or a file under external storage. updateDownloadState keeps downloadState in step with
 * whether that file exists.
 */
package com.prilaren.zendavo.bean.filter;

import android.graphics.Point;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.bean.LocalizedName;
import com.prilaren.zendavo.util.download.DownloadState;

import java.io.File;

import app.billing.FilterRepository;

import jsonmapping.JsonSkip;

import app.lifecycle.ConfigHelper;

public abstract class Filter {
    public String name;
    public LocalizedName title;
    public LocalizedName desc;

    @JsonSkip
    public String categoryName;

    public Point ratio;
    public String thumbnail;

    /**
     * Starts as FAIL until a check finds the resource.
     */
    @JsonSkip
    public DownloadState downloadState = DownloadState.FAIL;

    @JsonSkip
    public boolean rateUs;

    /**
     * Relative path under the filter root, shared by the URL, asset and file lookups.
     */
    @JsonSkip
    public abstract String getResRelativePath();

    @JsonSkip
    public String getResUrl() {
        return ConfigHelper.getConfigValue("filter/" + getResRelativePath());
    }

    @JsonSkip
    public String getResAssetPath() {
        return "filter/" + getResRelativePath();
    }

    @JsonSkip
    public String getThumbnailUrl() {
        return ConfigHelper.getConfigValue("filter/" + categoryName + "/thumbnail/" + thumbnail);
    }

    @JsonSkip
    public String getThumbnailAssetPath() {
        return "filter/" + categoryName + "/thumbnail/" + thumbnail;
    }

    @JsonSkip
    public String getResPath() {
        // the external filter directory is resolved once and cached
        if (FilterRepository.filterDir == null) {
            FilterRepository.filterDir = App.appContext.getExternalFilesDir("filter");
        }
        return FilterRepository.filterDir
                + "/" + getResRelativePath();
    }

    @JsonSkip
    public boolean updateDownloadState() {
        if (checkResDownloaded()) {
            downloadState = DownloadState.SUCCESS;
            return true;
        } else if (downloadState == DownloadState.SUCCESS) {
            downloadState = DownloadState.FAIL;
        }
        return false;
    }

    @JsonSkip
    public boolean checkResDownloaded() {
        File filterFile = new File(getResPath());
        if (filterFile.exists()) {
            return true;
        }
        return false;
    }

    @JsonSkip
    public String getTitle() {
        return title == null ? null : title.getName();
    }

    @JsonSkip
    public String getDesc() {
        return desc == null ? null : desc.getName();
    }

}
