package feedback.callback;

import com.prilaren.feedback.message.MessageManager;

import listener.ReplyManagerTarget;

public final class MessageManagerHolder implements ReplyManagerTarget {
    public final MessageManager manager;

    public MessageManagerHolder(MessageManager manager) {
        this.manager = manager;
    }
}
