package com.prilaren.feedback.http.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prilaren.feedback.message.Message;

import java.util.List;

/**
 * Answer of guest/message2: the messages after the asked id.
 */
public class MsgLoadResponse {
    @JsonProperty(value = "msgs")
    public List<Message> msgs;
}
