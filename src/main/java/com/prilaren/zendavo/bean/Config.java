/*
 * Holds app-wide settings: a filter rating, a movie-filter toggle, a version code, a minimum 4K
 * rank, billing ratios, an export-ad switch and a ratio. Only billingRatios has a setter; the
 * other fields are read through getters.
 */
package com.prilaren.zendavo.bean;

public class Config {

    private int filterRating;
    private boolean showMovieFilter;
    private int versionCode;
    private int min4KRank;
    private int[] billingRatios;
    /**
     * Defaults to true, so the switch stays on unless a value replaces it.
     */
    private boolean editExportAdSwitch = true;
    private float iphoneModeWBABRatio = -1;

    /**
     * Prints only versionCode, filterRating and showMovieFilter.
     */
    @Override
    public String toString() {
        return "Config{" +
                "versionCode=" + versionCode +
                ", filterRating=" + filterRating +
                ", showMovieFilter=" + showMovieFilter +
                '}';
    }

    public int[] getBillingRatios() {
        return billingRatios;
    }

    public void setBillingRatios(int[] billingRatios) {
        this.billingRatios = billingRatios;
    }

    public int getFilterRating() {
        return filterRating;
    }

    public float getIphoneModeWBABRatio() {
        return iphoneModeWBABRatio;
    }

    public int getMin4KRank() {
        return min4KRank;
    }

    public boolean isShowMovieFilter() {
        return showMovieFilter;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isEditExportAdSwitch() {
        return editExportAdSwitch;
    }
}
