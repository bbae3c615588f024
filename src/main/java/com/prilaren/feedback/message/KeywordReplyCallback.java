package com.prilaren.feedback.message;

import com.google.android.gms.internal.ads.Xr;

import net.HttpClient;

import util.JsonUtils;

import java.util.List;

/**
 * Parses keyword replies and passes them on together with an error flag.
 */
public final class KeywordReplyCallback implements HttpClient.HttpCallback {
    public final Xr callback;

    public KeywordReplyCallback(Xr callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String message) {
        List<KeywordReply> keywords;

        try {
            keywords = JsonUtils.fromJson(message, new KeywordReplyListTypeToken());
        }
        catch (Exception e) {
            e.printStackTrace();
            keywords = null;
        }

        // The flag is true only for a null body here, or via onError. A body that fails to parse
        // gives a null list with the flag false.
        callback.a(keywords, message == null);
    }

    @Override
    public void onError(String message) {
        callback.a(null, true);
    }
}
