/*
 * Handles a question request result. If there was no error and the screen is still alive, it
 * stores the question on the adapter and makes the question layout visible, doing the view work on
 * the UI thread.
 */
package com.prilaren.feedback;

import android.view.View;

import com.prilaren.feedback.http.response.AppQuestion;

import feedback.listeners.FeedbackStateListener;

import response.ResponseCallback;

public final class QuestionReplyCallback implements ResponseCallback {

    public final FeedbackStateListener manager;

    public final AppQuestion question;

    public QuestionReplyCallback(FeedbackStateListener manager, AppQuestion question) {
        this.manager = manager;
        this.question = question;
    }

    @Override
    public void onResult(boolean error) {
        // Both checks run on the calling thread before anything is posted, so an error or a closed
        // screen leaves the views untouched.
        if (manager.activity.isDestroyedOrFinishing()) return;
        if (error) return;
        manager.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeedbackActivity activity = manager.activity;
                activity.adapter.appQuestion = question;
                activity.questionLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
