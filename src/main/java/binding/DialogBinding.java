/*
 * Runs as the response callback after a send: it filters the shared message queue and hands what
 * remains to MessageManager in a single call.
 */
package binding;

import com.prilaren.feedback.message.Message;
import com.prilaren.feedback.message.MessageManager;

import java.util.LinkedList;

import response.ResponseCallback;

/**
 * After a batch of auto replies went to the server, shows those of them not shown yet.
 */
public final class DialogBinding implements ResponseCallback {
    public final MessageManager manager;
    public final LinkedList<Message> queue;
    public final boolean showAll;

    public DialogBinding(MessageManager manager, LinkedList<Message> queue, boolean showAll) {
        this.manager = manager;
        this.queue = queue;
        this.showAll = showAll;
    }

    @Override
    public void onResult(boolean hasError) {
        LinkedList<Message> unseen = new LinkedList<>();
        for (Message msg : queue) {
            // With showAll set, every message passes; otherwise only messages not yet shown pass.
            // For example, three queued messages with one already shown give two.
            if (showAll || !msg.isShowed()) unseen.add(msg);
        }
        if (!unseen.isEmpty()) manager.notifyMessages(unseen);
    }
}
