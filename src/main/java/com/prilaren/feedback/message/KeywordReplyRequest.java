/*
 * Looks up a keyword reply for a message once an earlier step calls back. It first records the
 * message as the newest one in the current bout, then posts the matched keywords with the app id,
 * device token and language to the keyword-reply endpoint. The response goes to a
 * KeywordReplyCallback built around a KeywordReplyHandler, which holds the inner callback that
 * reports the outcome back to the activity on its UI thread. The three fields are set once in the
 * constructor and read only when onResult runs.
 */
package com.prilaren.feedback.message;

import response.ResponseCallback;

import host.FeedbackHost;


import messaging.ActivityMessageTask;

import net.HttpClient;

import feedback.callback.KeywordReplyHandler;
import com.prilaren.feedback.FeedbackActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

public final class KeywordReplyRequest implements ResponseCallback {
    public final MessageManager presenter;
    public final Message message;
    public final LinkedList<String> matchedKeys;


    public KeywordReplyRequest(final MessageManager presenter, final Message message, final LinkedList<String> matchedKeys) {
        this.presenter = presenter;
        this.message = message;
        this.matchedKeys = matchedKeys;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        // questionState can be null, and then the newest-message id is simply not recorded.
        if (presenter.questionState != null) {
            presenter.questionState.setBoutNewestMessageId(message.getMsgId());
        }
        // Inner callback handed to the handler: on success it posts a task with no message, on
        // failure a task carrying this message. Nothing is posted if the host reference is gone or
        // the activity is destroyed or finishing.
        ResponseCallback boutStateCallback = new ResponseCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                FeedbackHost activityRef = presenter.activityRef;
                if (activityRef != null) {
                    // The host's target must be a FeedbackActivity, or this cast throws
                    // ClassCastException.
                    FeedbackActivity target = (FeedbackActivity) activityRef.target;
                    if (isSuccess) {
                        if (!target.isDestroyedOrFinishing()) {
                            target.runOnUiThread(new ActivityMessageTask(activityRef, null, 2, false));
                        }
                    } else if (!target.isDestroyedOrFinishing()) {
                        target.runOnUiThread(new ActivityMessageTask(activityRef, message, 4, false));
                    }
                }
            }
        };
        FeedbackConfig config = FeedbackConfig.FeedbackConfigHolder.INSTANCE;
        KeywordReplyHandler xr = new KeywordReplyHandler(presenter, boutStateCallback);
        KeywordReplyCallback keywordReplyCallback = new KeywordReplyCallback(xr);

        Map<String, String> data = new HashMap<>(4);
        data.put("appId", config.appId);
        data.put("token", config.getDeviceUuid());

        StringBuilder builder = new StringBuilder();
        // Joins the keys with "-", so ["refund", "login"] becomes "refund-login"; an empty list
        // sends an empty string.
        for (int i = 0; i < matchedKeys.size(); i++) {
            builder.append(i == 0 ? matchedKeys.get(i) : "-" + matchedKeys.get(i));
        }
        data.put("matchedKey", builder.toString());
        data.put("userLan", Locale.getDefault().getLanguage());

        HttpClient.INSTANCE.post(FeedbackConfig.replyHost + "/guest/send/kwreply/v2", data, keywordReplyCallback);
    }
}
