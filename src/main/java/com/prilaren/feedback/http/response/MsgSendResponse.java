package com.prilaren.feedback.http.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of guest/message/send: the id the server gave the message.
 */
public class MsgSendResponse {
    @JsonProperty(value = "msgId")
    public long msgId;
}
