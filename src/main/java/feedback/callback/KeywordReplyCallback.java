package feedback.callback;

import app.storage.JsonUtils;
import com.prilaren.feedback.http.response.KeywordReply;
import java.util.List;
import http.HttpRequests.ResponseCallback;
import listener.KeywordReplyListener;

public final class KeywordReplyCallback implements ResponseCallback {

    public final KeywordReplyListener listener;

    public KeywordReplyCallback(KeywordReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultStr) {
        List<KeywordReply> replyList = null;
        try {
            replyList = JsonUtils.parseJsonType(resultStr, new KeywordReplyListToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            ((KeywordReplyHandler) listener).onKeywords(resultStr == null || replyList == null, replyList);
        }
    }

    @Override
    public void onFailure(String err) {
        if (listener != null) {
            ((KeywordReplyHandler) listener).onKeywords(true, null);
        }
    }

}
