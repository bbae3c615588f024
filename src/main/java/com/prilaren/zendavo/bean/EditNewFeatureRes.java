package com.prilaren.zendavo.bean;

/**
 * One page of the editor's "new feature" intro: the tutorial image name and its title, text and
 * icon resources.
 */
public class EditNewFeatureRes {
    public final String image;
    public final int titleId;
    public final int descId;
    public final int iconId;

    public EditNewFeatureRes(String image, int titleId, int descId, int iconId) {
        this.image = image;
        this.titleId = titleId;
        this.descId = descId;
        this.iconId = iconId;
    }
}
