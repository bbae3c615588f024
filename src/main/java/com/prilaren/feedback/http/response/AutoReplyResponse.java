package com.prilaren.feedback.http.response;

import json.JsonExclude;
import json.JsonName;

import java.util.List;

/**
 * Auto-reply payload: questions, replies and per-question-type replies.
 */
public class AutoReplyResponse {

    @JsonName(value = "qList")
    public List<AppQuestion> questions;

    @JsonName(value = "rList")
    public List<AppAutoReply> autoReplys;

    @JsonName(value = "qtrList")
    public List<AppQuesTypeReply> appQuesTypeReplies;

    @JsonExclude
    public boolean autoReplaysIsNull(){
        // Null and empty are treated alike. size() is never negative, so <=0 means empty.
        if (autoReplys == null || autoReplys.size() <=0){
            return true;
        }else {
            return false;
        }
    }

    @JsonExclude
    public boolean questionTypeRepliesIsNull(){
        if (appQuesTypeReplies == null || appQuesTypeReplies.size() <=0){
            return true;
        }else {
            return false;
        }
    }
}
