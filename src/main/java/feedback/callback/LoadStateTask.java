package feedback.callback;

import com.prilaren.feedback.message.MessageManager;
import com.prilaren.feedback.message.QuestionState;
import messaging.ActivityMessageTask;

import org.litepal.crud.DataSupport;

public final class LoadStateTask implements Runnable {
    public final MessageManager manager;

    public LoadStateTask(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        QuestionState state = DataSupport.findLast(QuestionState.class);
        manager.questionState = state;
        if (state == null) {
            manager.questionState = new QuestionState();
            manager.questionState.setLastQuestion(null);
            manager.questionState.setLastReplyMsgId(-1L);
        } else {
            state.getLastQuestion();
        }
        manager.replyIndex = manager.questionState.getLastReplyIndex();
        if (manager.questionState != null) {
            // Resolve the bout once an hour has passed since the resolve question was asked
            if (manager.questionState.getAskResolveTime() > 0 &&
                    System.currentTimeMillis() - manager.questionState.getAskResolveTime() >= 3600000L) {
                manager.startBout(manager.questionState.getBoutNewestMessageId());
            }
        }
        manager.workHandler.post(new ActivityMessageTask(manager.activityRef, manager, 7, false));
    }

}
