/*
 * Process-wide singleton that holds the feedback chat state and talks to the server: it loads
 * message history, sends user text, shows or sends auto-replies, ends bouts and marks questions
 * answered. Results reach the screen only through activityRef, which FeedbackActivity sets in
 * onCreate and reset clears. Each UI update first copies that reference, checks
 * isDestroyedOrFinishing, and then posts a task to the UI thread. reset saves questionState on the
 * worker thread and then quits that thread.
 */
package com.prilaren.feedback.message;

import android.os.Handler;
import android.os.HandlerThread;

import binding.DialogBinding;

import feedback.callback.AutoMsgSendCallback;
import feedback.callback.BoutEndCallback;
import feedback.callback.MessageLoadCallback;
import feedback.callback.MsgSendCallback;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.QuestionReplyCallback;
import com.prilaren.feedback.http.response.AppAutoReply;
import com.prilaren.feedback.http.response.AutoReplyResponse;
import com.prilaren.feedback.http.response.KeywordReply;

import feedback.listeners.FeedbackTask;

import messaging.ActivityMessageTask;

import net.HttpClient;

import response.ResponseCallback;

import host.FeedbackHost;

import listener.BoutEndListener;
import listener.MessageListener;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public final class MessageManager {

    // 用于自动回复消息的队列，当前队列里的消息会自动发给服务器
    public LinkedList<Message> pendingMessages;

    // 单例持有者
    public static final class Holder {
        /**
         * Built during class initialization, and the static block runs before initialization
         * finishes, so pendingMessages is non-null before any caller can reach INSTANCE.
         */
        public static final MessageManager INSTANCE = new MessageManager();

        static {
            INSTANCE.pendingMessages = new LinkedList<>();
        }
    }

    // 当前界面的回调
    public FeedbackHost activityRef;

    // 当前交谈周期内的问题对象
    public QuestionState questionState;

    // 关键词列表
    public List<String> keywords;

    // 加载到的自动回复内容
    public AutoReplyResponse autoReplyResponse;

    // 关键词自动回复消息数据
    public LinkedList<KeywordReply> keywordReplies;

    // 当前自动回复的索引
    public int replyIndex;

    // 工作线程的 handler
    public Handler workHandler;
    // 工作线程
    public HandlerThread workThread;



    /**
     * 关闭这个管理器的时候的调用方法
     * 主要是用来重置状态，清空队列
     */
    public void reset() {
        // Clearing the host first makes every network callback that arrives later drop its UI
        // update.
        activityRef = null;
        pendingMessages.clear();
        keywords = null;

        // The fields are nulled before the jobs are posted, so a new screen's onCreate finds no
        // thread to quit and creates its own, while the old thread is still passed to
        // ThreadQuitTask.
        Handler currentHandler = workHandler;
        workHandler = null;
        HandlerThread currentThread = workThread;
        workThread = null;

        // With no worker thread, nothing is saved and no quit is queued.
        if (currentHandler == null) return;

        // Runs on the old worker after any jobs already queued there. replyIndex is read when this
        // job runs, not when reset is called, and a null questionState leaves the table empty.
        currentHandler.post(new Runnable() {
            @Override
            public void run() {
                // 保存 questionState
                DataSupport.deleteAll(QuestionState.class);
                if (MessageManager.this.questionState != null) {
                    MessageManager.this.questionState.clearSavedState();
                    MessageManager.this.questionState.setLastReplyIndex(replyIndex);
                    MessageManager.this.questionState.save();
                }
            }
        });
        // Queued after the save job, so the thread quits only after the save has run.
        currentHandler.post(new ThreadQuitTask(currentThread));
    }

    /**
     * Requests messages newer than msgId and posts them to the current screen; msgId is also
     * passed to the UI task. onCreate calls this with 0.
     */
    public void fetchMessagesAfter(final long msgId) {
        FeedbackConfig config = FeedbackConfig.FeedbackConfigHolder.INSTANCE;

        HashMap<String, Object> params = new HashMap<>(3);
        params.put("appId", config.appId);
        params.put("token", config.getDeviceUuid());
        params.put("msgId", msgId);

        MessageLoadCallback listCallback = new MessageLoadCallback(new MessageListener() {
            public void onLoaded(ArrayList list, boolean error) {
                // An error and a null list take the same branch, which posts the task with code 2
                // that the other failure paths in this class also post.
                if (!error && list != null) {
                    // Copied to a local because reset on another thread can null the field between
                    // the check and its use.
                    final FeedbackHost ref = activityRef;
                    if (ref != null) {
                        FeedbackActivity activity = (FeedbackActivity) ref.target;
                        if (!activity.isDestroyedOrFinishing()) {
                            activity.runOnUiThread(new FeedbackTask(ref, list, msgId));
                        }
                    }
                }
                else {
                    final FeedbackHost ref = activityRef;
                    if (ref != null) {
                        FeedbackActivity activity = (FeedbackActivity) ref.target;
                        if (!activity.isDestroyedOrFinishing()) {
                            activity.runOnUiThread(new ActivityMessageTask(ref, null, 2, false));
                        }
                    }
                }
            }
        });
        HttpClient.INSTANCE.post(FeedbackConfig.host + "/guest/message2", params, listCallback);
    }

    public void notifyMessages(final AbstractList<Message> messages) {
        // Displays messages on the current screen without sending them; does nothing if no screen
        // is attached or the screen is closing.
        final FeedbackHost ref = activityRef;
        if (ref != null) {
            FeedbackActivity activity = (FeedbackActivity) ref.target;
            if (!activity.isDestroyedOrFinishing()) {
                activity.runOnUiThread(new ActivityMessageTask(ref, messages, 1, false));
            }
        }
    }

    /**
     * Every call adds the messages to pendingMessages, including local-only ones, so the next
     * remote send also carries any local messages queued since the previous send. Example: the
     * first auto-reply is appended locally, so sending the second auto-reply sends both.
     */
    public void appendMessages(final AbstractList<Message> messages, boolean needRemoteSend) {
        LinkedList<Message> _pending = pendingMessages;
        _pending.addAll(messages);

        if (!needRemoteSend) {
            // 不需要发送到服务器的消息直接通知界面
            notifyMessages(messages);

            for (Message msg : messages) {
                // 标记为已显示
                msg.setShowed(true);
            }

            return;
        }

        // 创建一个快照队列
        LinkedList<Message> queue = new LinkedList<>(_pending);
        // 然后清空待处理的队列
        _pending.clear();

        // 发送完成后的回调
        final DialogBinding binding = new DialogBinding(this, queue, false);

        // 发送给服务器
        FeedbackConfig config = FeedbackConfig.FeedbackConfigHolder.INSTANCE;
        // The pending queue has already been copied and emptied, so messages appended while this
        // request is in flight form a new batch instead of being sent twice.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("appId", config.appId);
        params.put("token", config.getDeviceUuid());
        // Builds one map per queued message, in queue order, holding its content and the name of
        // its type flag.
        List<Map<String, String>> sendMessage = new ArrayList<>(queue.size());
        for (Message msg : queue) {
            Map<String, String> item = new HashMap<>(2);
            item.put("msgContent", msg.getContent());
            item.put("msgType", msg.msgTypeFlag.name());
            sendMessage.add(item);
        }
        params.put("replyMsgs", sendMessage);
        // The callback receives the same snapshot that was serialized above, together with the
        // binding.
        AutoMsgSendCallback callback = new AutoMsgSendCallback(queue, binding);
        HttpClient.INSTANCE.post(FeedbackConfig.host + "/guest/auto/msg/send/v2", params, callback);
    }


    // 发送一个消息
    public void sendMessage(final Message msg, final ResponseCallback callback, final boolean needHandMsgReply) {
        // Requires questionState to be non-null, because its qid is read without a check.
        msg.setQid(questionState.getQid());
        // 发送给服务器
        FeedbackConfig config = FeedbackConfig.FeedbackConfigHolder.INSTANCE;
        // Wraps the caller's callback. It records the message id as the bout's newest, updates the
        // screen only when needHandMsgReply is true, and then passes hasError on to the caller's
        // callback if one was given.
        final ResponseCallback nextCallback = new ResponseCallback() {
            @Override
            public void onResult(boolean hasError) {
                QuestionState state = questionState;
                if (state != null) {
                    state.setBoutNewestMessageId(msg.getMsgId());
                }
                final FeedbackHost ref = activityRef;

                if (ref != null) {
                    // sendUserText passes false on the keyword path, so only plain text sends get
                    // these UI tasks.
                    if (needHandMsgReply) {
                        FeedbackActivity activity = (FeedbackActivity) ref.target;
                        if (hasError) {
                            if (!activity.isDestroyedOrFinishing()) {
                                activity.runOnUiThread(new ActivityMessageTask(ref, null, 2, false));
                            }
                        }
                        else if (!activity.isDestroyedOrFinishing()) {
                            activity.runOnUiThread(new ActivityMessageTask(ref, msg, 4, false));
                        }
                    }
                }
                if (callback != null) {
                    callback.onResult(hasError);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>(5);
        params.put("appId", config.appId);
        params.put("token", config.getDeviceUuid());
        params.put("msg", msg.getContent());
        params.put("extend", msg.getRequestQidString());
        params.put("info", config.extraInfo);

        final MsgSendCallback messageSendCallback = new MsgSendCallback(msg, nextCallback);
        HttpClient.INSTANCE.post(FeedbackConfig.host + "/guest/message/send", params, messageSendCallback);
    }

    /**
     * 标记问题已解决
     * @param lastReplyMsgId 最后一条回复消息的 id
     */
    public void markAnswered(final long lastReplyMsgId) {
        // Creates the state if none exists yet, so this can be called before any state has been
        // loaded.
        if (questionState == null) questionState = new QuestionState();

        // Staff messages with ids up to this value no longer get an ask message in
        // FeedbackActivity.insertAskMessage.
        questionState.setLastReplyMsgId(lastReplyMsgId);
        questionState.setAskResolveTime(-1L);

        // 更新状态
        questionState.setState(2);
    }

    /**
     * Resets the bout fields and replyIndex to 0, so the next replyWithAutoReply counts as the
     * first again: it is shown locally along with the question bubble.
     */
    public void startBout(final long lastResolvedMsgId) {
        if (questionState == null) questionState = new QuestionState();

        questionState.setLastQuestion(null);
        questionState.setState(1);
        questionState.setLastReplyMsgId(lastResolvedMsgId);
        questionState.setLastReplyIndex(0);
        questionState.setBoutNewestMessageId(-1L);
        replyIndex = 0;

        // A negative id skips the server call, leaving only the local reset; an id of 0 or more is
        // reported to the bout-end endpoint.
        if (lastResolvedMsgId < 0) {
            return;
        }

        // 通知服务器本轮对话结束
        FeedbackConfig config = FeedbackConfig.FeedbackConfigHolder.INSTANCE;

        HashMap<String, Object> params = new HashMap<>(3);
        params.put("appId", config.appId);
        params.put("token", config.getDeviceUuid());
        params.put("msgId", lastResolvedMsgId);

        BoutEndCallback callback = new BoutEndCallback(new BoutEndListener() {
            public void onBoutEnd(boolean ended) {
                // The outcome only changes which task code is posted; the local reset above has
                // already happened in both cases.
                if (ended) {
                    final FeedbackHost ref = activityRef;
                    if (ref != null) {
                        FeedbackActivity activity = (FeedbackActivity) ref.target;
                        if (!activity.isDestroyedOrFinishing()) {
                            activity.runOnUiThread(new ActivityMessageTask(ref, null, 6, false));
                        }
                    }
                }
                else {
                    final FeedbackHost ref = activityRef;
                    if (ref != null) {
                        FeedbackActivity activity = (FeedbackActivity) ref.target;
                        if (!activity.isDestroyedOrFinishing()) {
                            activity.runOnUiThread(new ActivityMessageTask(ref, null, 2, false));
                        }
                    }
                }
            }
        });
        HttpClient.INSTANCE.post(FeedbackConfig.host + "/guest/msg/bout/end", params, callback);
    }

    public boolean sendUserText(String text, boolean handlesKeywords, QuestionReplyCallback callback) {
        // Returns true only when the text contains at least one known keyword and was sent on the
        // keyword path.
        final Message message = Message.createUserTextMessage(text);
        LinkedList<String> keywords = null;
        if (handlesKeywords) {
            final String content = message.getContent();
            // A null keyword list, from a failed or pending load or after reset, means no matching
            // is done.
            if (content != null && this.keywords != null) {
                LinkedList<String> _kw = new LinkedList<>();
                for (String s : this.keywords) {
                    // Case-sensitive substring test, with one entry added per matching keyword in
                    // the list. Example: keywords refund and pay with the text "refund payment"
                    // match both.
                    if (content.contains(s)) {
                        _kw.add(s);
                    }
                }
                if (!_kw.isEmpty()) {
                    keywords = _kw;
                }
            }
        }
        if (keywords == null) {
            sendMessage(message, callback, true);
            return false;
        }
        else {
            // On the keyword path, KeywordReplyRequest receives the send result, and the
            // QuestionReplyCallback passed in is not used.
            sendMessage(message, new KeywordReplyRequest(this, message, keywords), false);
            return true;
        }
    }

    // 发送一条自动回复，没有可用的自动回复时通知界面
    public void replyWithAutoReply() {
        // 没有配置内容自动回复则直接退出
        if (autoReplyResponse == null || autoReplyResponse.autoReplaysIsNull()) {
            final FeedbackHost ref = activityRef;
            if (ref != null) {
                FeedbackActivity activity = (FeedbackActivity) ref.target;
                if (!activity.isDestroyedOrFinishing()) {
                    activity.runOnUiThread(new ActivityMessageTask(ref, null, 2, false));
                }
            }
            return;
        }

        // 没有自动回复的实例则也直接退出
        if (autoReplyResponse.autoReplys == null || autoReplyResponse.autoReplys.size() == 0) {
            final FeedbackHost ref = activityRef;
            if (ref != null) {
                FeedbackActivity activity = (FeedbackActivity) ref.target;
                if (!activity.isDestroyedOrFinishing()) {
                    activity.runOnUiThread(new ActivityMessageTask(ref, null, 2, false));
                }
            }
            return;
        }

        // 优先发送关键词自动回复
        LinkedList<Message> messages = null;
        // The copy and the clear happen under the manager's lock, so two calls cannot both show
        // the same keyword replies.
        synchronized (this) {
            if (keywordReplies != null && keywordReplies.size() != 0) {
                try {
                    messages = new LinkedList<>();
                    for (KeywordReply replica : keywordReplies) {
                        Message message = Message.createAutoReplyTextMessage(replica.msg);
                        message.setMsgId(replica.msgId);
                        message.addKeywordFlag();
                        messages.add(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messages = null;
                } finally {
                    // Cleared in finally, so if any reply fails to convert, the whole batch is
                    // dropped rather than retried, and the method falls back to the indexed
                    // auto-reply.
                    keywordReplies.clear();
                }
            }
        }

        if (messages != null) {
            // Keyword replies are only displayed, neither queued nor sent, and replyIndex is left
            // unchanged.
            notifyMessages(messages);
            return;
        }

        // 取当前索引对应的自动回复
        replyIndex = Math.max(0, replyIndex);
        // Clamped to [0, size-1], so once past the end the last reply repeats. Example: 3 replies
        // and replyIndex 5 gives index 2, and replyIndex becomes 6.
        int index = Math.min(autoReplyResponse.autoReplys.size() - 1, replyIndex);
        AppAutoReply appAutoReply = autoReplyResponse.autoReplys.get(index);
        replyIndex++;
        Message messageReply = Message.createAutoReplyTextMessage(appAutoReply.getReplyContent(), appAutoReply.isQuestionAutoReply ? Message.ReplyType.REPLY_QUES : Message.ReplyType.REPLY_DEF);
        LinkedList<Message> queue = new LinkedList<>();
        queue.add(messageReply);
        // Equals 1 only when replyIndex was 0 or negative before the increment, which happens
        // after startBout or on a fresh manager.
        if (replyIndex == 1) {
            // 第一条自动回复只在本地显示
            appendMessages(queue, false);
            if (autoReplyResponse == null) {
                // 如果加载不到内容，则交给 activity 去处理
                final FeedbackHost ref = activityRef;
                if (ref != null) {
                    FeedbackActivity activity = (FeedbackActivity) ref.target;
                    if (!activity.isDestroyedOrFinishing()) {
                        activity.runOnUiThread(new ActivityMessageTask(ref, null, 2, false));
                    }
                }
                return;
            }
            // 同时对于第一条，new 一个提问的气泡
            Message reply = Message.createOptionMessage(autoReplyResponse.questions);
            ArrayList<Message> result = new ArrayList<>(1);
            result.add(reply);
            notifyMessages(result);
        }
        else {
            // 其余的自动回复发送到服务器
            appendMessages(queue, true);
        }
    }
}
