/*
 * JSON model of one auto-reply entry holding Chinese and English text. Jackson fills the annotated
 * fields, while the ignored fields hold local state. getReplyContent picks the text by device
 * language, and getFormatTime formats the time the object was created.
 */
package com.prilaren.feedback.http.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class AppAutoReply {
    @JsonProperty(value = "rid")
    public Long rid;

    @JsonProperty(value = "appId")
    public Long appId;

    @JsonProperty(value = "cContent")
    public String cContent;

    @JsonProperty(value = "eContent")
    public String eContent;

    @JsonProperty(value = "rOrder")
    public Integer rOrder;

    @JsonIgnore
    private long time = System.currentTimeMillis();

    @JsonIgnore
    public boolean isQuestionAutoReply;

    @JsonIgnore
    public boolean isReplyForQues;

    @JsonIgnore
    public String getReplyContent() {
        final String language = Locale.getDefault().getLanguage();
        // Only the language code zh selects cContent; every other language, for example en or fr,
        // gets eContent.
        boolean isChinese = "zh".equals(language);
        if (isChinese) {
            return cContent;
        } else {
            return eContent;
        }
    }

    @JsonIgnore
    public String getFormatTime() {
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        return dateFormat.format(new Date(time));
    }
}
