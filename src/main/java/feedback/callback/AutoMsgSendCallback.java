package feedback.callback;

import android.util.Log;

import app.storage.JsonUtils;
import com.prilaren.feedback.http.response.AutoMsgSendResponse;
import com.prilaren.feedback.message.Message;

import java.util.List;

import net.HttpClient.HttpCallback;
import response.ResponseCallback;

public final class AutoMsgSendCallback implements HttpCallback {
    public final List<Message> messages;
    public final ResponseCallback listener;

    public AutoMsgSendCallback(List<Message> messages, ResponseCallback listener) {
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultStr) {
        AutoMsgSendResponse resp = null;
        try {
            resp = JsonUtils.parseJson(resultStr, AutoMsgSendResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resp != null) {
            int i = 0;
            for (Message message : messages) {
                long msgId = 0;
                if (resp.msgIds != null && resp.msgIds.size() > i) {
                    msgId = resp.msgIds.get(i);
                    i++;
                }
                message.setMsgId(msgId);
                message.save();
            }
        }
        if (listener != null) {
            listener.onResult(resp == null);
        }
    }

    @Override
    public void onFailure(String err) {
        Log.e("MessageManager", "sendAutoReplay err=" + err);
        if (listener != null) {
            listener.onResult(true);
        }
    }

}
