/*
 * Question option that arrives as JSON and also extends LitePal's DataSupport, so instances can be
 * stored in the local database. getContent returns cQues or eQues according to the device
 * language.
 */
package com.prilaren.feedback.http.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Locale;

import org.litepal.crud.DataSupport;

public class AppQuestion extends DataSupport {
    @JsonProperty(value = "qid")
    public Long qid;

    @JsonProperty(value = "appId")
    public Long appId;

    @JsonProperty(value = "cQues")
    public String cQues;

    @JsonProperty(value = "eQues")
    public String eQues;

    /**
     * Private with no accessor in this class; only Jackson writes these fields, through the
     * property annotations.
     */
    @JsonProperty(value = "hasReply")
    private Integer hasReply;

    @JsonProperty(value = "extend")
    private String extend;

    @JsonProperty(value = "inviteFlag")
    public boolean inviteFlag;

    public Long getAppId() {
        return appId;
    }

    @JsonIgnore
    public String getContent() {
        final String language = Locale.getDefault().getLanguage();
        // Uses the same rule as the other response models: zh picks cQues, and any other language
        // picks eQues.
        boolean isChinese = "zh".equals(language);
        if (isChinese) {
            return cQues;
        } else {
            return eQues;
        }

    }

    public Long getQid() {
        return qid;
    }

    public String getcQues() {
        return cQues;
    }

    public String geteQues() {
        return eQues;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setQid(Long qid) {
        this.qid = qid;
    }

    public void setcQues(String cQues) {
        this.cQues = cQues;
    }

    public void seteQues(String eQues) {
        this.eQues = eQues;
    }

}
