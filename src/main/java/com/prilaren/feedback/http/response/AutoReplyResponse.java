/*
 * JSON model of the auto-reply bundle: question options, auto-reply texts and per-question
 * replies, each a list under its own key. It also provides checks for whether the two reply lists
 * have any entries.
 */
package com.prilaren.feedback.http.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AutoReplyResponse {

    @JsonProperty(value = "qList")
    public List<AppQuestion> questions;

    @JsonProperty(value = "rList")
    public List<AppAutoReply> autoReplys;

    @JsonProperty(value = "qtrList")
    public List<AppQuesTypeReply> appQuesTypeReplies;

    @JsonIgnore
    public boolean autoReplaysIsNull(){
        // Null and empty are treated the same, so callers need one test before indexing
        // autoReplys.
        if (autoReplys == null || autoReplys.size() <=0){
            return true;
        }else {
            return false;
        }
    }

    @JsonIgnore
    public boolean questionTypeRepliesIsNull(){
        if (appQuesTypeReplies == null || appQuesTypeReplies.size() <=0){
            return true;
        }else {
            return false;
        }
    }
}
