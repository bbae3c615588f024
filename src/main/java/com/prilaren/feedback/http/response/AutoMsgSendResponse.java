/*
 * JSON model of a batch auto-message send result, carrying a list of ids under msgIds.
 */
package com.prilaren.feedback.http.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AutoMsgSendResponse {
    @JsonProperty(value = "msgIds")
    public List<Long> msgIds;
}
