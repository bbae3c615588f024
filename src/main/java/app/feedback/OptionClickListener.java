/*
 * Handles a tap on an option question in a feedback chat. The first tap locks the adapter's
 * selection and removes option messages from the chat. It records the question in the shared
 * MessageManager state, sends its text as a user message and stamps the resolve time. It schedules
 * a save of the reply index and inserts any question-specific auto reply. It then refreshes the
 * adapter.
 */
package app.feedback;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.prilaren.feedback.http.response.AppAutoReply;
import com.prilaren.feedback.http.response.AppQuesTypeReply;
import com.prilaren.feedback.http.response.AppQuestion;
import com.prilaren.feedback.http.response.AutoReplyResponse;
import com.prilaren.feedback.message.Message;
import com.prilaren.feedback.message.MessageManager;
import com.prilaren.feedback.message.QuestionState;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import feedback.listeners.FeedbackConfig;

import com.prilaren.feedback.QuestionReplyCallback;
import feedback.listeners.FeedbackStateListener;

import feedback.callback.MessageType;
import feedback.callback.SaveReplyIndexTask;

/**
 * One listener per bound row, tying that row's holder to the question shown in it.
 */
public final class OptionClickListener implements View.OnClickListener{
    private final AppQuestion question;
    private final OptionQuestionAdapter.OptionViewHolder holder;

    public OptionClickListener(OptionQuestionAdapter.OptionViewHolder holder,AppQuestion question) {
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        OptionQuestionAdapter questionAdapter = holder.getAdapter();
        //如果选择了答案 则不再响应点击
        if(questionAdapter.selectedQuestion != null) {
            return;
        }
        // Set before any other work; nothing here clears it, so later taps on any row of the same
        // adapter are ignored.
        questionAdapter.selectedQuestion = question;
        OptionQuestionAdapter.SelectionListener listener = questionAdapter.listener;
        if(listener != null) {
            // Assumes the adapter's listener is always a FeedbackStateListener; any other implementation
            // throws ClassCastException.
            FeedbackStateListener chatListener = (FeedbackStateListener) listener;
            List<Message> messages = chatListener.activity.adapter.messages;
            if (messages != null) {
                // Removes through the iterator so the list can be changed while walking it; every
                // OPTION message is dropped, not just the first.
                Iterator<Message> iterator = messages.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getType() == MessageType.OPTION) {
                        iterator.remove();
                    }
                }
            }
            MessageManager manager = MessageManager.Holder.INSTANCE;
            QuestionReplyCallback callback = new QuestionReplyCallback(chatListener, question);
            Objects.requireNonNull(manager);
            if (question != null) {
                QuestionState state = manager.questionState;
                // Creates the state on first use and stores it back, so later questions reuse the
                // same object.
                if (state == null) {
                    state = new QuestionState();
                }
                manager.questionState = state;
                state.setLastQuestion(question);
                manager.questionState.setState(0);
                boolean sent = manager.sendUserText(question.getContent(), false, callback);
                // -1 only when sending failed and the question is not an invite; otherwise the
                // current time in ms. For example, a failed send with inviteFlag true still
                // records the time.
                manager.questionState.setAskResolveTime(!sent && !question.inviteFlag ? -1L : System.currentTimeMillis());
                Handler handler = manager.workHandler;
                if (handler != null) {
                    // The save runs on the worker handler, and only if one exists.
                    handler.post(new SaveReplyIndexTask(manager));
                }
                AutoReplyResponse response = manager.autoReplyResponse;
                // Runs only when the response and both of its reply lists are present.
                if (response != null && !response.autoReplaysIsNull() && !manager.autoReplyResponse.questionTypeRepliesIsNull()) {
                    List<AppAutoReply> autoReplys = manager.autoReplyResponse.autoReplys;
                    // Clears earlier question-bound replies; with the break below, at most one
                    // such reply remains afterwards.
                    Iterator<AppAutoReply> iterator = autoReplys.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().isReplyForQues) {
                            iterator.remove();
                        }
                    }
                    for (AppQuesTypeReply reply : manager.autoReplyResponse.appQuesTypeReplies) {
                        if (!reply.getQuesId().equals(question.qid)) {
                            continue;
                        }
                        String replayContent = reply.getReplayContent(FeedbackConfig.channel);
                        if (TextUtils.isEmpty(replayContent)) {
                            // No reply text for the matching question: only the index is reset and
                            // nothing is inserted.
                            manager.replyIndex = 1;
                            break;
                        }
                        AppAutoReply questionReply = new AppAutoReply();
                        questionReply.eContent = replayContent;
                        questionReply.cContent = replayContent;
                        // Both language fields get the same text, and the invite flag marks it as
                        // a question auto reply.
                        questionReply.isQuestionAutoReply = question.inviteFlag;
                        questionReply.isReplyForQues = true;
                        // Inserted after the first reply, which needs at least one entry already
                        // in the list.
                        autoReplys.add(1, questionReply);
                        manager.replyIndex = 1;
                        break;
                    }
                }
            }
        }
        Objects.requireNonNull(holder.getAdapter());
        // Runs even with no listener, redrawing rows after the selection change.
        holder.getAdapter().notifyDataSetChanged();
    }
}
