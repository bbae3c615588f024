/*
 * Stores the server's keyword list on the shared message manager, or stores null when the request
 * fails or the body does not parse.
 */
package com.prilaren.feedback.message;

import android.util.Log;

import java.util.List;

import net.HttpClient;

import feedback.callback.MessageManagerHolder;

import app.storage.JsonUtils;

public final class KeywordLoadCallback implements HttpClient.HttpCallback {
    public final MessageManagerHolder owner;

    public KeywordLoadCallback(MessageManagerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String message) {
        List<String> tempKeywords;

        try {
            tempKeywords = JsonUtils.parseJsonType(message, new KeywordListTypeToken());
        }
        catch (Exception e) {
            e.printStackTrace();
            tempKeywords = null;
        }

        // A null list turns off keyword matching in sendUserText until another load stores a list.
        owner.manager.keywords = tempKeywords;
    }

    @Override
    public void onFailure(String message) {
        Log.e("MessageManager", "onError: 关键词列表加载失败");
        owner.manager.keywords = null;
    }
}
