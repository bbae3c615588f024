/*
 * A Runnable that hands a batch of loaded messages to the feedback activity. It always stops the
 * pull-to-refresh spinner first. Unless the activity is paused or the batch is empty, it inserts
 * the ask message and then either replaces the adapter's list or prepends the batch. Finally it
 * scrolls to the last position when more than one message is held.
 */
package feedback.listeners;

import host.FeedbackHost;


import androidx.recyclerview.widget.RecyclerView;

import chat.MessageAdapter;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.message.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers messages loaded from the server to the chat screen (kind 0).
 */
public final class FeedbackTask implements Runnable {

    /**
     * Holds the FeedbackHost; run casts it back, and the host's own target is the
     * FeedbackActivity.
     */
    public final Object target;
    public final Object data;
    /**
     * 0 makes the batch replace the adapter's list; any other value prepends the batch to the
     * existing list.
     */
    public final long msgId;
    // 0: deliver loaded messages to the activity
    public final int kind;

    public FeedbackTask(FeedbackHost target, ArrayList data, long msgId) {
        this.kind = 0;
        this.target = target;
        this.data = data;
        this.msgId = msgId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FeedbackHost dispatcher = (FeedbackHost) this.target;
                FeedbackActivity activity = (FeedbackActivity) dispatcher.target;
                // The spinner and pendingRefresh are reset before the paused and empty checks, so
                // a refresh ends even when nothing is shown.
                activity.swipeRefresh.setRefreshing(false);
                activity.pendingRefresh = false;
                if (activity.paused) return;
                List<Message> messages = (List<Message>) this.data;
                if ((messages == null) || messages.isEmpty()) return;

                // insertAskMessage works on the batch before it reaches the adapter, in both
                // branches.
                FeedbackActivity.insertAskMessage(activity, messages);
                if (this.msgId == 0L) {
                    MessageAdapter adapter = activity.adapter;
                    adapter.messages = messages;
                    adapter.refresh();
                } else {
                    MessageAdapter adapter = activity.adapter;
                    List<Message> list = adapter.messages;
                    // When the adapter had no list, the batch becomes its list and the adapter is
                    // refreshed.
                    if (list == null) {
                        adapter.messages = messages;
                        adapter.refresh();
                    } else {
                        // Inserting at index 0 places the batch ahead of the messages already
                        // held, and the adapter's list is changed in place.
                        list.addAll(0, messages);
                        adapter.refresh();
                    }
                }

                List<Message> list2 = activity.adapter.messages;
                int sz = (list2 != null) ? list2.size() : 0;
                // With zero or one message no scroll is made; otherwise the list jumps to
                // getLastPosition.
                if (sz > 1) {
                    RecyclerView messageList = activity.messageList;
                    MessageAdapter adapterUsed = activity.adapter;
                    int pos = adapterUsed.getLastPosition();
                    messageList.scrollToPosition(pos);
                }
                return;
            }
        }

    }
}
