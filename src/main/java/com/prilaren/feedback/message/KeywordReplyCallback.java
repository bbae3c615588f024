package com.prilaren.feedback.message;

import feedback.callback.KeywordReplyHandler;

import net.HttpClient;

import app.storage.JsonUtils;

import com.prilaren.feedback.http.response.KeywordReply;
import java.util.List;

/**
 * Parses keyword replies and passes them on together with an error flag.
 */
public final class KeywordReplyCallback implements HttpClient.HttpCallback {
    public final KeywordReplyHandler callback;

    public KeywordReplyCallback(KeywordReplyHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String message) {
        List<KeywordReply> keywords;

        try {
            keywords = JsonUtils.parseJsonType(message, new KeywordReplyListTypeToken());
        }
        catch (Exception e) {
            e.printStackTrace();
            keywords = null;
        }

        // The flag is true only for a null body here, or via onError. A body that fails to parse
        // gives a null list with the flag false.
        callback.onKeywords(message == null, keywords);
    }

    @Override
    public void onFailure(String message) {
        callback.onKeywords(true, null);
    }
}
