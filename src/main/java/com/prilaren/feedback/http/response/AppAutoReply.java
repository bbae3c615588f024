package com.prilaren.feedback.http.response;

import json.JsonExclude;
import json.JsonName;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Auto-reply entry with Chinese and English text. Fields marked JsonExclude are not mapped from
 * JSON.
 */
public class AppAutoReply {
    @JsonName(value = "rid")
    public Long rid;

    @JsonName(value = "appId")
    public Long appId;

    @JsonName(value = "cContent")
    public String cContent;

    @JsonName(value = "eContent")
    public String eContent;

    @JsonName(value = "rOrder")
    public Integer rOrder;

    @JsonExclude
    private long time;

    @JsonExclude
    public boolean isQuestionAutoReply;

    @JsonExclude
    public boolean isReplyForQues;

    @JsonExclude
    public String getReplyContent() {
        // Only language "zh" picks cContent, including regional forms such as zh_TW. en_US or any
        // other language gets eContent.
        final String language = Locale.getDefault().getLanguage();
        boolean isChinese = "zh".equals(language);
        if (isChinese) {
            return cContent;
        } else {
            return eContent;
        }
    }

    @JsonExclude
    public String getFormatTime() {
        // Uses the default locale's date and time style.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        return dateFormat.format(new Date(time));
    }
}
