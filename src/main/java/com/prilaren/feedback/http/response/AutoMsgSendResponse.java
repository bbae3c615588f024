package com.prilaren.feedback.http.response;

import json.JsonName;

import java.util.List;

/**
 * Response to the batch auto-message send; holds the returned message ids.
 */
public class AutoMsgSendResponse {
    @JsonName(value = "msgIds")
    public List<Long> msgIds;
}
