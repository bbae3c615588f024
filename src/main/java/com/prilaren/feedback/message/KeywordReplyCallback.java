/*
 * Parses a list of keyword replies from the response body and passes it, with an error flag, to a
 * KeywordReplyHandler.
 */
package com.prilaren.feedback.message;

import feedback.callback.KeywordReplyHandler;

import net.HttpClient;

import app.storage.JsonUtils;

import com.prilaren.feedback.http.response.KeywordReply;
import java.util.List;

public final class KeywordReplyCallback implements HttpClient.HttpCallback {
    public final KeywordReplyHandler callback;

    public KeywordReplyCallback(KeywordReplyHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String message) {
        List<KeywordReply> keywords;

        try {
            // Any parse exception is caught here and becomes a null list, so it never propagates
            // into the HTTP layer.
            keywords = JsonUtils.parseJsonType(message, new KeywordReplyListTypeToken());
        }
        catch (Exception e) {
            e.printStackTrace();
            keywords = null;
        }

        // The flag is true for a null body or one that fails to parse, or via onFailure.
        callback.onKeywords(message == null || keywords == null, keywords);
    }

    @Override
    public void onFailure(String message) {
        // On failure the handler always receives error true and a null list.
        callback.onKeywords(true, null);
    }
}
