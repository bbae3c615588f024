package com.prilaren.zendavo.setting;

import android.view.View;
import android.widget.ImageView;

/**
 * The child views of one settings row (layout option_dialog), as SettingItemView looks them up.
 */
public final class SettingItemBinding {
    public final ImageView icon;
    public final View switchOn;
    public final View switchOff;
    public final View container;
    public final View descView;
    public final View titleView;

    public SettingItemBinding(ImageView icon, View switchOn, View switchOff, View container, View descView, View titleView) {
        this.icon = icon;
        this.switchOn = switchOn;
        this.switchOff = switchOff;
        this.container = container;
        this.descView = descView;
        this.titleView = titleView;
    }
}
