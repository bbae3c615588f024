/*
 * Stores a name in Chinese and English under the JSON keys zh and en. getName and setName read and
 * write only en, and JSON mapping skips both.
 */
package com.prilaren.zendavo.bean;

import android.content.Context;

import java.io.Serializable;

import jsonmapping.JsonKey;
import jsonmapping.JsonSkip;

import app.analytics.AppStoreUtils;

public class LocalizedName implements Serializable{

    @JsonKey("zh")
    public String zh;

    @JsonKey("en")
    public String en;

    @JsonSkip
    public String getName() {
        Context context = AppStoreUtils.appContext;
        return en;
    }

    @JsonSkip
    public void setName(String name) {
        Context context = AppStoreUtils.appContext;
        en = name;
    }
}
