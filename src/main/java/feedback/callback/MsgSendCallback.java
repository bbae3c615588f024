package feedback.callback;

import app.storage.JsonUtils;
import com.prilaren.feedback.http.response.MsgSendResponse;
import com.prilaren.feedback.message.Message;
import net.HttpClient.HttpCallback;
import response.ResponseCallback;

public final class MsgSendCallback implements HttpCallback {

    public final Message message;
    public final ResponseCallback listener;

    public MsgSendCallback(Message message, ResponseCallback listener) {
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultStr) {
        MsgSendResponse resp = null;
        try {
            resp = JsonUtils.parseJson(resultStr, MsgSendResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resp != null) {
            message.setMsgId(resp.msgId);
            message.save();
        }
        if (listener != null) {
            listener.onResult(resp == null);
        }
    }

    @Override
    public void onFailure(String err) {
        if (listener != null) {
            listener.onResult(true);
        }
    }

}
