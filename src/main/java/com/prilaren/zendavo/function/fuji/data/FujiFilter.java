/*
 * A LutFilter that tags itself with the "Fuji" category and counts a filter with no lut as already
 * downloaded, deferring to the parent check otherwise.
 */
package com.prilaren.zendavo.function.fuji.data;

import annotations.Nullable;

import android.text.TextUtils;

import com.prilaren.zendavo.bean.filter.LutFilter;

public class FujiFilter extends LutFilter {
    public String descF;
    public String icon;
    @Nullable
    public int iconId;
    public String titleF;
    public String abbr;

    public FujiFilter() {
        categoryName = "Fuji";
    }

    @Override
    public boolean checkResDownloaded() {
        // TextUtils.isEmpty is true for both null and "", so either case skips the parent's
        // resource check.
        if (TextUtils.isEmpty(lut)) {
            return true;
        }

        return super.checkResDownloaded();
    }
}
