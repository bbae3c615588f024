/*
 * Handles the user's yes or no answer to an ask message in the feedback chat. It finds the highest
 * message id in the adapter's list and tells the shared MessageManager either to start a bout or
 * to mark that id answered. It then appends a matching auto-reply text, removes every ASK message
 * from the list and refreshes the adapter.
 */
package feedback.listeners;

import chat.MessageAdapter;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.message.Message;
import com.prilaren.feedback.message.MessageManager;
import com.prilaren.feedback.message.holder.MessageAskHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import feedback.callback.MessageType;

public final class AskResponseListener implements MessageAskHolder.AskClickListener {

    public final FeedbackActivity activity;

    public AskResponseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(boolean positive) {
        List<Message> messageList = activity.adapter.messages;

        // -1 is kept when the list is null or empty, and MessageManager then receives -1; for
        // example, ids 3, 7 and 5 give 7.
        long maxId = -1L;
        if (messageList != null) {
            for (Message item : messageList) {
                long id = item.getMsgId();
                if (id > maxId) maxId = id;
            }
        }

        MessageManager mgd = MessageManager.Holder.INSTANCE;
        if (positive) {
            mgd.startBout(maxId);
            // Each branch appends exactly one auto-reply message, built from its own string
            // resource and wrapped in a one-element list.
            Message string = Message.createAutoReplyTextMessage(activity.getString(2131755404));
            ArrayList<Message> m = new ArrayList<>(1);
            m.add(string);
            mgd.appendMessages(m, true);
        } else {
            mgd.markAnswered(maxId);
            Message string = Message.createAutoReplyTextMessage(activity.getString(2131755405));
            ArrayList<Message> m = new ArrayList<>(1);
            m.add(string);
            mgd.appendMessages(m, true);
        }

        // Drop the question once it has been answered
        MessageAdapter adapter = activity.adapter;
        List<Message> messages = adapter.messages;
        if (messages == null) return;
        // Removing through the Iterator lets ASK entries be dropped during the walk without a
        // ConcurrentModificationException, and it catches every ASK entry, not only the first.
        Iterator<Message> it = messages.iterator();
        while (it.hasNext()) if (it.next().getType() == MessageType.ASK) it.remove();
        adapter.refresh();
    }
}
