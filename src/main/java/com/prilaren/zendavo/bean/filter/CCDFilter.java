/*
 * Describes a filter whose resources come as one zip per res name, unpacked into a directory on
 * external storage. getLutFilter and getOverlayFilter each build, once, a LutFilter or
 * OverlayFilter subclass whose getResPath points inside that unpacked directory instead of the
 * usual path. Download state is judged by whether the directory exists, and unZipRes turns the
 * downloaded zip into that directory.
 */
package com.prilaren.zendavo.bean.filter;

import android.text.TextUtils;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.bean.filter.entity.Adjust;
import com.prilaren.zendavo.bean.filter.entity.Overlay;

import java.io.File;
import java.util.List;

import app.billing.FilterRepository;

import jsonmapping.JsonSkip;

import app.storage.FileUtils;

public class CCDFilter extends Filter {

    public String res;

    public String display;
    public String lut;
    public List<Adjust> adjusts;

    public Overlay overlay;

    @JsonSkip
    private LutFilter lutFilter;

    @JsonSkip
    public LutFilter getLutFilter() {
        if (TextUtils.isEmpty(lut)) {
            return null;
        }

        // Built only on the first call and then cached, so later changes to lut or name do not
        // reach the returned filter. With resource dir "/d/c/res/r" and lut "x" the path is
        // "/d/c/res/r/lut/x".
        if (lutFilter == null) {
            CCDLutFilter filter = new CCDLutFilter();
            lutFilter = filter;
            filter.name = name;
            filter.cLutPath = getResDir() + "/lut/" + lut;
        }
        return lutFilter;
    }

    @JsonSkip
    private OverlayFilter overlayFilter;

    @JsonSkip
    public OverlayFilter getOverlayFilter() {
        if (overlay == null || TextUtils.isEmpty(overlay.pic)) {
            return null;
        }
        // mode, scaleType and the path are copied on the first call only.
        if (overlayFilter == null) {
            CCDOverlayFilter filter = new CCDOverlayFilter();
            overlayFilter = filter;
            filter.name = name;
            filter.mode = overlay.mode;
            filter.scaleType = overlay.scaleType;
            filter.cOverlayPath = getResDir() + "/overlay/" + overlay.pic;
        }
        return overlayFilter;
    }

    @JsonSkip
    public String getResDir() {
        // the external filter directory is resolved once and cached
        if (FilterRepository.filterDir == null) {
            FilterRepository.filterDir = App.appContext.getExternalFilesDir("filter");
        }
        return FilterRepository.filterDir
                + "/" + getResRelativeDir();
    }

    /**
     * With categoryName "c" and res "r" this is "c/res/r.zip", so getResPath names the zip and
     * getResDir names the folder it unpacks to.
     */
    @Override
    public String getResRelativePath() {
        return getResRelativeDir() + ".zip";
    }

    @JsonSkip
    public boolean unZipRes() {
        File zipFile = new File(getResPath());
        if (!zipFile.exists()) {
            return false;
        }
        String sourcePath = zipFile.getPath();
        final String outputDir = getResDir();
        boolean unzip = false;
        File srcFile = new File(sourcePath);
        if (srcFile.exists()) {
            try {
                unzip = FileUtils.unZip(sourcePath, outputDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The zip is deleted whether or not unzipping succeeded, so a failed unzip needs a new
        // download.
        FileUtils.deleteRecursively(zipFile);

        return unzip;
    }

    @JsonSkip
    private String getResRelativeDir() {
        return categoryName + "/res/" + res;
    }

    /**
     * Checks the unpacked directory, not the zip, so a zip that was downloaded but not yet
     * unpacked counts as missing.
     */
    @Override
    public boolean checkResDownloaded() {
        File filterDir = new File(getResDir());
        if (filterDir.exists()) {
            return true;
        }
        return false;
    }

    public static class CCDOverlayFilter extends OverlayFilter {
        private String cOverlayPath;

        private CCDOverlayFilter() {
        }

        @Override
        public String getResPath() {
            return cOverlayPath;
        }
    }

    public static class CCDLutFilter extends LutFilter {
        private String cLutPath;

        private CCDLutFilter() {
        }

        @Override
        public String getResPath() {
            return cLutPath;
        }
    }
}
