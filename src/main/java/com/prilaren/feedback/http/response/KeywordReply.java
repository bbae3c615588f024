package com.prilaren.feedback.http.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One keyword auto reply from guest/send/kwreply/v2.
 */
public class KeywordReply {
    @JsonProperty(value = "msg")
    public String msg;
    @JsonProperty(value = "msgId")
    public long msgId;
}
