package com.prilaren.feedback.message;

import android.util.Log;

import java.util.List;

import net.HttpClient;

import screen.ManagerOwner;

import util.JsonUtils;

/**
 * Stores the downloaded keyword list on the manager.
 */
public final class KeywordLoadCallback implements HttpClient.HttpCallback {
    public final ManagerOwner owner;

    public KeywordLoadCallback(ManagerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String message) {
        List<String> tempKeywords;

        try {
            tempKeywords = JsonUtils.fromJson(message, new KeywordListTypeToken());
        }
        catch (Exception e) {
            e.printStackTrace();
            // A parse failure leaves keywords null, which turns off keyword matching in
            // sendUserText.
            tempKeywords = null;
        }

        ((MessageManager) owner.manager).keywords = tempKeywords;
    }

    @Override
    public void onError(String message) {
        Log.e("MessageManager", "onError: 关键词列表加载失败");
        ((MessageManager) owner.manager).keywords = null;
    }
}
