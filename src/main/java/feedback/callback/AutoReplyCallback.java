package feedback.callback;

import android.util.Log;

import app.storage.JsonUtils;
import com.prilaren.feedback.http.response.AutoReplyResponse;
import net.HttpClient.HttpCallback;
import jobs.ManagerTask;

public final class AutoReplyCallback implements HttpCallback {

    public final ManagerTask listener;

    public AutoReplyCallback(ManagerTask listener) {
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
            listener.onResult(resp == null, resp);
        }
    }

    @Override
    public void onFailure(String err) {
        Log.e("MessageManager", "loadAutoReplayMessages err=" + err);
        if (listener != null) {
            listener.onResult(true, null);
        }
    }

}
