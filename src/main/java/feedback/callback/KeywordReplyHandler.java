package feedback.callback;

import com.prilaren.feedback.http.response.KeywordReply;
import com.prilaren.feedback.message.MessageManager;

import java.util.LinkedList;
import java.util.List;

import response.ResponseCallback;

public final class KeywordReplyHandler {
    public final MessageManager manager;
    public final ResponseCallback listener;

    public KeywordReplyHandler(MessageManager manager, ResponseCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public void onKeywords(boolean isError, List<KeywordReply> replyList) {
        if (!isError) {
            synchronized (manager) {
                if (replyList != null && replyList.size() != 0) {
                    if (manager.keywordReplies == null) {
                        manager.keywordReplies = new LinkedList<>();
                    }
                    manager.keywordReplies.addAll(replyList);
                }
            }
        }
        if (listener != null) {
            listener.onResult(isError);
        }
    }

}
