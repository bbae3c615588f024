/*
 * Responds to a click on the feedback screen's auto-reply entry by first clearing the adapter's
 * pending option. If an auto-reply response is cached, its questions are shown as one option
 * message. If none is cached, an ActivityMessageTask with code 2 is posted to the host activity's
 * UI thread.
 */
package feedback.listeners;


import host.FeedbackHost;
import messaging.ActivityMessageTask;

import android.view.View;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.http.response.AutoReplyResponse;
import com.prilaren.feedback.message.Message;
import com.prilaren.feedback.message.MessageManager;

import java.util.ArrayList;

public final class AutoReplyClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public AutoReplyClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.adapter.pendingOption = null;
        MessageManager holder = MessageManager.Holder.INSTANCE;
        AutoReplyResponse autoReplyResponse = holder.autoReplyResponse;
        if (autoReplyResponse == null) {
            // With no cached response, the click does nothing more when there is no host or when
            // the host activity is destroyed or finishing.
            FeedbackHost dispatcher = holder.activityRef;
            if (dispatcher != null) {
                FeedbackActivity a = (FeedbackActivity) dispatcher.target;
                if (!a.isDestroyedOrFinishing())
                    a.runOnUiThread(new ActivityMessageTask(dispatcher, null, 2, false));
            }

        } else {
            ArrayList<Message> m = new ArrayList<>(1);
            Message msg = Message.createOptionMessage(autoReplyResponse.questions);
            m.add(msg);
            holder.notifyMessages(m);
        }
    }
}
