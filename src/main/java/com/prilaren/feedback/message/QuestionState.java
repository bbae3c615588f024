/*
 * Holds the bout state as plain fields with getters and setters. setLastQuestion also sets qid
 * from the question, so the two stay in step. Every id and counter starts at 0, except
 * boutNewestMessageId.
 */
package com.prilaren.feedback.message;

import com.prilaren.feedback.http.response.AppQuestion;

import org.litepal.crud.DataSupport;

/**
 * State of the current talk bout, kept in the local database between visits: the question asked,
 * the last answered reply, when "was it solved?" was asked and the auto-reply position.
 */
public class QuestionState extends DataSupport {
    private AppQuestion lastQuestion;
    /**
     * qid has no setter of its own and is changed only through setLastQuestion.
     */
    private Long qid;
    private long lastReplyMsgId;
    private long askResolveTime;
    private int state;
    private int lastReplyIndex;
    /**
     * Starts at -1 rather than 0, so an unset value differs from the default of the other long
     * fields.
     */
    private long boutNewestMessageId = -1L;

    public AppQuestion getLastQuestion() {
        return lastQuestion;
    }

    public void setLastQuestion(AppQuestion lastQuestion) {
        this.lastQuestion = lastQuestion;
        // A null question also clears qid. For example, a question with qid 7 sets qid to 7, and
        // null sets it back to null.
        this.qid = lastQuestion == null ? null : lastQuestion.qid;
    }

    public Long getQid() {
        return qid;
    }

    public long getLastReplyMsgId() {
        return lastReplyMsgId;
    }

    public void setLastReplyMsgId(long lastReplyMsgId) {
        this.lastReplyMsgId = lastReplyMsgId;
    }

    public long getAskResolveTime() {
        return askResolveTime;
    }

    public void setAskResolveTime(long askResolveTime) {
        this.askResolveTime = askResolveTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLastReplyIndex() {
        return lastReplyIndex;
    }

    public void setLastReplyIndex(int lastReplyIndex) {
        this.lastReplyIndex = lastReplyIndex;
    }

    public long getBoutNewestMessageId() {
        return boutNewestMessageId;
    }

    public void setBoutNewestMessageId(long boutNewestMessageId) {
        this.boutNewestMessageId = boutNewestMessageId;
    }
}
