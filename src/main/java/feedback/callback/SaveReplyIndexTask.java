package feedback.callback;

import com.prilaren.feedback.message.MessageManager;

public final class SaveReplyIndexTask implements Runnable {
    public final MessageManager manager;

    public SaveReplyIndexTask(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.questionState != null) {
            manager.questionState.setLastReplyIndex(manager.replyIndex);
            manager.questionState.save();
        }
    }
}
