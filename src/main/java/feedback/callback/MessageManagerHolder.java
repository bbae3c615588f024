package feedback.callback;

import com.prilaren.feedback.message.MessageManager;


public final class MessageManagerHolder {
    public final MessageManager manager;

    public MessageManagerHolder(MessageManager manager) {
        this.manager = manager;
    }
}
