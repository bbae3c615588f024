package feedback.callback;

import android.util.Log;

import app.storage.JsonUtils;
import java.util.List;
import http.HttpRequests.ResponseCallback;

public final class KeywordLoadCallback implements ResponseCallback {

    public final MessageManagerHolder listener;

    public KeywordLoadCallback(MessageManagerHolder listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultStr) {
        List<String> keywords = null;
        try {
            keywords = JsonUtils.parseJsonType(resultStr, new KeywordListToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.manager.keywords = keywords;
        }
    }

    @Override
    public void onFailure(String err) {
        Log.e("MessageManager", "onError: 关键词列表加载失败");
        if (listener != null) {
            listener.manager.keywords = null;
        }
    }

}
