package com.prilaren.feedback.http.response;

import json.JsonExclude;
import json.JsonName;

import java.util.Locale;

import org.litepal.crud.DataSupport;

/**
 * Extends LitePal's DataSupport so instances can be stored in the local database.
 */
public class AppQuestion extends DataSupport {
    @JsonName(value = "qid")
    public Long qid;

    @JsonName(value = "appId")
    public Long appId;

    @JsonName(value = "cQues")
    public String cQues;

    @JsonName(value = "eQues")
    public String eQues;

    @JsonName(value = "hasReply")
    private Integer hasReply;

    @JsonName(value = "extend")
    private String extend;

    @JsonName(value = "inviteFlag")
    public boolean inviteFlag;

    public Long getAppId() {
        return appId;
    }

    @JsonExclude
    public String getContent() {
        // "zh" selects cQues and every other language selects eQues. There is no fallback if the
        // chosen field is null.
        final String language = Locale.getDefault().getLanguage();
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
