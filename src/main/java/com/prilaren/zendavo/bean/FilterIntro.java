/*
 * Describes an introduction for a filter: images, keywords, a display ratio and a localized title,
 * description and button text. The local getters return an empty string when a name is null.
 */
package com.prilaren.zendavo.bean;

import android.graphics.Point;

import java.util.List;

import jsonmapping.JsonSkip;

public class FilterIntro {
    public String name;
    public List<String> images;
    public List<String> keywords;

    public Point ratio = new Point(600, 735);

    public LocalizedName title;
    public LocalizedName desc;
    public LocalizedName btnDesc;

    @JsonSkip
    public String getLocalTitle() {
        return title == null ? "" : title.getName();
    }

    @JsonSkip
    public String getLocalDesc() {
        return desc == null ? "" : desc.getName();
    }

    @JsonSkip
    public String getLocalBtnDesc() {
        return btnDesc == null ? "" : btnDesc.getName();
    }
}
