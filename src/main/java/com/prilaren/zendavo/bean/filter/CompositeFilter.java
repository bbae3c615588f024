package com.prilaren.zendavo.bean.filter;

import android.text.TextUtils;

import com.prilaren.zendavo.bean.filter.entity.Adjust;

import java.util.List;

import jsonmapping.JsonSkip;

public class CompositeFilter extends Filter {

    public String res;

    public String lut;
    public List<Adjust> adjusts;

    @JsonSkip
    private LutFilter lutFilter;

    @JsonSkip
    public LutFilter getLutFilter() {
        if (TextUtils.isEmpty(lut)) {
            return null;
        }

        // Built once and cached with this filter's name, category and lut. Later changes are not
        // copied.
        if (lutFilter == null) {
            lutFilter = new LutFilter();
            lutFilter.name = name;
            lutFilter.categoryName = categoryName;
            lutFilter.lut = lut;
        }
        return lutFilter;
    }

    @Override
    public String getResRelativePath() {
        // The resource is the LUT file itself. For example, category "c" and lut "x" give
        // "c/lut/x". Without a lut it is the res file: res "r" gives "c/res/r".
        if (TextUtils.isEmpty(lut)) {
            return categoryName + "/res/" + res;
        }
        return categoryName + "/lut/" + lut;
    }
}
