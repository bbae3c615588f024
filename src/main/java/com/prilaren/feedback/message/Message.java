/*
 * Holds one chat message. Every factory starts from createAutoReplyTextMessage, which sets the
 * content and the writer in msgTypeFlag, and option and ask messages then switch type. Only msgId,
 * content and msgType are JSON fields. qid, type, showed and questions stay local, and the is*
 * checks are derived from msgTypeFlag and hidden from JSON.
 */
package com.prilaren.feedback.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prilaren.feedback.http.response.AppQuestion;

import feedback.callback.MessageType;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * One chat message, as the server sends it ({msgId, content, msgType}) and as it is kept in the
 * local database.
 */
public class Message extends DataSupport {
    /** Who wrote the message; its name goes to the server as msgType. */
    public enum ReplyType { USER, SERVICE, REPLY_DEF, REPLY_QUES, REPLY_KEYWORD, BOUT_END }

    @JsonProperty(value = "msgId")
    public long msgId;
    @JsonProperty(value = "content")
    public String content;
    @JsonProperty(value = "msgType")
    public ReplyType msgTypeFlag = ReplyType.SERVICE;
    @JsonIgnore
    public Long qid;
    /**
     * Defaults to TEXT, so each factory message is a text row unless it is switched to another
     * type.
     */
    @JsonIgnore
    public MessageType type = MessageType.TEXT;
    @JsonIgnore
    public boolean showed;
    @JsonIgnore
    public List<AppQuestion> questions;

    public static Message createUserTextMessage(String text) {
        // A user message is built by the same factory as an auto reply and differs only in having
        // ReplyType.USER.
        return createAutoReplyTextMessage(text, ReplyType.USER);
    }

    public static Message createAutoReplyTextMessage(String text) {
        return createAutoReplyTextMessage(text, ReplyType.REPLY_DEF);
    }

    public static Message createAutoReplyTextMessage(String text, ReplyType replyType) {
        Message msg = new Message();
        msg.content = text;
        msg.msgTypeFlag = replyType;
        return msg;
    }

    public static Message createOptionMessage(List<AppQuestion> questions) {
        // Starts as a REPLY_DEF with null content. The rows are taken from questions, not from
        // content.
        Message msg = createAutoReplyTextMessage(null);
        msg.type = MessageType.OPTION;
        msg.questions = questions;
        return msg;
    }

    public static Message createAskMessage() {
        Message msg = createAutoReplyTextMessage(null);
        msg.type = MessageType.ASK;
        return msg;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void setQid(Long qid) {
        this.qid = qid;
    }

    @JsonIgnore
    public String getRequestQidString() {
        // A null qid gives an empty string, and any other qid gives its digits, so 42 gives "42".
        return qid == null ? "" : String.valueOf(qid);
    }

    @JsonIgnore
    public List<AppQuestion> getQuestions() {
        return questions;
    }

    public void addKeywordFlag() {
        // Makes isAutoReply true for this message and isUserMessage false.
        msgTypeFlag = ReplyType.REPLY_KEYWORD;
    }

    @JsonIgnore
    public boolean isUserMessage() {
        return msgTypeFlag == ReplyType.USER;
    }

    @JsonIgnore
    public boolean isAutoReply() {
        // USER, SERVICE and BOUT_END are not auto replies, and every other ReplyType is.
        return msgTypeFlag == ReplyType.REPLY_DEF || msgTypeFlag == ReplyType.REPLY_QUES || msgTypeFlag == ReplyType.REPLY_KEYWORD;
    }

    @JsonIgnore
    public boolean isTalkBoutEnd() {
        return msgTypeFlag == ReplyType.BOUT_END;
    }
}
