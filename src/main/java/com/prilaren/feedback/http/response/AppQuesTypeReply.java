/*
 * Bean holding reply texts for one question across three audiences, with plain getters and
 * setters. getReplayContent chooses one of these texts, first by build type and then by device
 * language.
 */
package com.prilaren.feedback.http.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import feedback.listeners.CropMath;

import java.util.Locale;

public class AppQuesTypeReply {

    private Long quesId;
    private String cnReply;
    //国外用户
    private String gpReply;
    //中文环境下的用户
    private String gpReplyCn;
    private Long qtrId;
    private Long appId;

    public Long getAppId() {
        return appId;
    }

    public String getCnReply() {
        return cnReply;
    }

    public String getGpReply() {
        return gpReply;
    }

    public String getGpReplyCn() {
        return gpReplyCn;
    }

    public Long getQtrId() {
        return qtrId;
    }

    public Long getQuesId() {
        return quesId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setCnReply(String cnReply) {
        this.cnReply = cnReply;
    }

    public void setGpReply(String gpReply) {
        this.gpReply = gpReply;
    }

    public void setGpReplyCn(String gpReplyCn) {
        this.gpReplyCn = gpReplyCn;
    }

    public void setQtrId(Long qtrId) {
        this.qtrId = qtrId;
    }

    public void setQuesId(Long quesId) {
        this.quesId = quesId;
    }

    @JsonIgnore
    public String getReplayContent(CropMath type) {
        // A VERSION_CN type always returns cnReply, whatever the locale, and every other type
        // falls through to the language check. Example: a non-CN type on a device set to zh gets
        // gpReplyCn; on a device set to en it gets gpReply.
        if (type == CropMath.VERSION_CN) {
            return cnReply;
        }
        final String language = Locale.getDefault().getLanguage();
        boolean isChinese = "zh".equals(language);
        if (isChinese) {
            return gpReplyCn;
        } else {
            return gpReply;
        }
    }
}
