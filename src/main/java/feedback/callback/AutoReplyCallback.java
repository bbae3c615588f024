package feedback.callback;

import android.util.Log;

import app.storage.JsonUtils;
import com.prilaren.feedback.http.response.AutoReplyResponse;
import com.prilaren.feedback.message.AutoReplyHandler;
import http.HttpRequests.ResponseCallback;
import listener.AutoReplyListener;

public final class AutoReplyCallback implements ResponseCallback {

    public final AutoReplyListener listener;

    public AutoReplyCallback(AutoReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultStr) {
        AutoReplyResponse resp = null;
        try {
            resp = JsonUtils.parseJson(resultStr, AutoReplyResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            ((AutoReplyHandler) listener).onResult(resp == null, resp);
        }
    }

    @Override
    public void onFailure(String err) {
        Log.e("MessageManager", "loadAutoReplayMessages err=" + err);
        if (listener != null) {
            ((AutoReplyHandler) listener).onResult(true, null);
        }
    }

}
